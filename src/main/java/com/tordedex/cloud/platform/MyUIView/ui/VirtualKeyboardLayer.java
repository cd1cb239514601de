/*
 * Hosts the mouse touch area, the cursor image and the on-screen keyboard keys for a game session.
 * Keys come from a per-game JSON file in app storage (written by saveKeyboards and read by
 * readLayoutFile), from the server's keyboard settings, or, when fromServer is set, from a named
 * plan in the server's key plan list. The key lists are static and shared: keyboards holds the
 * keys placed on the layer and presetKeyboards the ones built from server data. initContent
 * allocates both lists, so it must run before any loader. Loaders remove current keys from the
 * layer before rebuilding and give every new key a ViewChangeForwarder.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.Joystick.MouseView;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyKeyboard;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.network.ServerApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class VirtualKeyboardLayer extends MyLayout {

	/**
	 * Used to create keys and to find the app files directory for the layout file.
	 */
	public Context context;
	
	/**
	 * Static, so it is shared by every instance; its order is the order in which saveKeyboards
	 * writes the keys.
	 */
	public static Vector<MyKeyboard> keyboards;
	
	/**
	 * Holds keys built from server responses; refreshKeyboards and loadKeyboards clear it before
	 * refilling it.
	 */
	public static Vector<MyKeyboard> presetKeyboards;
	
	/**
	 * In loadKeyboards with fromServer set, this is compared with each plan's PlanName.
	 */
	public static String planName = "";
	
	/**
	 * Set to keyboards.size() after a load, including a load that stopped early on an exception.
	 */
	public static int keyboardCount;
	
	/**
	 * Only read by the plan branch of loadKeyboards: when false, every plan key is built as a
	 * plain key even if it has an image.
	 */
	public static boolean showImages = true;
	
	/**
	 * Chooses between the plan list and the keyboard settings in loadKeyboards.
	 */
	public static boolean fromServer = false;
	
	public MyButton cursorButton = null;
	
	float dragStartX = 0.0F;
	float dragStartY = 0.0F;
	float dragX = 0.0F;
	float dragY = 0.0F;
	
	/**
	 * The constructor only sizes the view; initContent adds the children and allocates the static
	 * lists. Building through create ensures the loaders find non-null lists.
	 */
	public static VirtualKeyboardLayer create(Context context) {
		VirtualKeyboardLayer layer = new VirtualKeyboardLayer(context);
		layer.initContent(context);
		return layer;
	}
	
	public VirtualKeyboardLayer(Context context)
	{
		super(context);
		this.context = context;
		setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.width, ScreenMetrics.height));
	}

	/**
	 * Prefers the saved per-game file and falls back to the server keyboard settings only when
	 * readLayoutFile returns an empty string. That happens both when no file exists and when
	 * reading fails.
	 */
	public void refreshKeyboards() {
		System.out.println("resumuTo");
		for(int i = 0 ; i < keyboards.size(); i++)
		{
			// Each key is taken off the layer before the list is cleared; otherwise the views
			// would stay on screen after the list no longer refers to them.
			removeItem(keyboards.get(i));
		}
		keyboards.clear();
		String fileContents = readLayoutFile();
		if(!fileContents.equals("")) {
			try {
				JSONArray jo = new JSONArray(fileContents);
				for(int i = 0; i < jo.length(); i++) {
					String key_name = jo.getJSONObject(i).getString("key_name");
					String key_index = jo.getJSONObject(i).getString("key_index");
					float key_size = (float) jo.getJSONObject(i).getDouble("key_size");
					String key_path = jo.getJSONObject(i).getString("key_path");
					String key_clickpath = jo.getJSONObject(i).getString("key_clickpath");
					int key_width = jo.getJSONObject(i).getInt("key_width");
					int key_height = jo.getJSONObject(i).getInt("key_height");
					
					// Position keys are prefixed with the key's text
					int x = jo.getJSONObject(i).getInt(key_name +"_x");
					int y = jo.getJSONObject(i).getInt(key_name +"_y");
					
					MyKeyboard btn;

					// A saved key with neither an image path nor a click path is rebuilt as a text
					// key. Otherwise the stored width and height size the image key.
					if(key_path.equals("") && key_clickpath.equals("")) {
						btn = MyKeyboard.createScaled(context, key_name, key_index, 2, key_size);
					} else {
						btn = MyKeyboard.createUrlScaled(context, key_path, key_clickpath, key_width, key_height, key_name, key_index, 2, key_size);
					}

					// Each key gets its own forwarder, so deleting that key reaches
					// changeListener.onKeyboardRemoved.
					btn.setViewChangMsgListener(new ViewChangeForwarder());
					
					btn.setPosition(x, y);
					
					addItem(btn);
					keyboards.add(btn);
					
				}
				keyboardCount = keyboards.size();
			} catch (Exception e) {
					e.printStackTrace();
			}
		} else {
			// keyboards is already empty at this point, so only the preset list needs clearing
			// before server keys are added to both.
			presetKeyboards.clear();
			try {
				JSONArray keyboardList = new JSONArray(new ServerApi().fetchKeyboardSettings());
				System.out.println("keyboardList === " + keyboardList);
				System.out.println("keyboardList.length() = " + keyboardList.length());
		
				for(int i = 0; i < keyboardList.length(); i++) {
					
					String key_name = keyboardList.getJSONObject(i).getString("KeyName");
					String key_index = keyboardList.getJSONObject(i).getString("KeyIndex");
					int x = keyboardList.getJSONObject(i).getInt("X");
					int y = keyboardList.getJSONObject(i).getInt("Y");
					
					float size;
					// A missing or JSON-null Scale gives a scale of 1.
					if(!keyboardList.getJSONObject(i).isNull("Scale")) {
						size = (float) keyboardList.getJSONObject(i).getDouble("Scale");
					} else {
						size = 1;
					}
					
					MyKeyboard btn;
					
					
					// Image holds a JSON object stored as a string. If it is absent or empty, or
					// its Url is "" or the text "null", a text key is built. Otherwise an image
					// key is built, sized by W and H from Image. If SelectedImage is missing or
					// has no usable Url, the click path is left empty.
					if(keyboardList.getJSONObject(i).isNull("Image") || keyboardList.getJSONObject(i).getString("Image").isEmpty()) {
						btn = MyKeyboard.createScaled(context, key_name, key_index, 2, size);
					} else {
						JSONObject imgJson = new JSONObject(keyboardList.getJSONObject(i).getString("Image"));
						String imgKeyPath = imgJson.getString("Url");
						if(imgJson.getString("Url").equals("") || imgJson.getString("Url").equals("null")) {
							btn = MyKeyboard.createScaled(context, key_name, key_index, 2, size);
						} else {
							if(keyboardList.getJSONObject(i).isNull("SelectedImage") || keyboardList.getJSONObject(i).getString("SelectedImage").isEmpty()) {
								String sImgKeyPath = "";
								btn = MyKeyboard.createUrlScaled(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 2, size);
							} else {
								JSONObject simgJson = new JSONObject(keyboardList.getJSONObject(i).getString("SelectedImage"));
								if(simgJson.getString("Url").equals("") || simgJson.getString("Url").equals("null")) {
									String sImgKeyPath = "";
									btn = MyKeyboard.createUrlScaled(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 2, size);
								} else {
									String sImgKeyPath = simgJson.getString("Url");
									btn = MyKeyboard.createUrlScaled(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 2, size);
								}
							}
						}
					}
					
					btn.setViewChangMsgListener(new ViewChangeForwarder());
					
					btn.setPosition(x, y);
					
					addItem(btn);
					keyboards.add(btn);
					// Server-built keys go into both lists, so presetKeyboards tracks which
					// visible keys came from the server.
					presetKeyboards.add(btn);

				}
			} catch (Exception e) {
					e.printStackTrace();
			}
		}
		// Runs after both branches, so the count matches the keys actually added even if parsing
		// threw partway through.
		keyboardCount = keyboards.size();
	}

	/**
	 * viewportRect is read as x, y, width, height, the same order initContent uses. This does
	 * nothing before initContent has created mouseView.
	 */
	public void refreshMouseView() {
		if(mouseView != null) {
			mouseView.setX(GameConfig.viewportRect[0]);
			mouseView.setY(GameConfig.viewportRect[1]);
			mouseView.setSize(GameConfig.viewportRect[2], GameConfig.viewportRect[3]);
			mouseView.requestLayout();
			Log.d("CustomGameActivity", "mouseView::" + mouseView.getX() + "|"
					+ mouseView.getY());
		}
	}

	/**
	 * post queues a CursorMoveTask on this view's message queue, so the cursor moves later on the
	 * UI thread rather than during this call.
	 */
	public void moveCursor(float f, float f1) {
		System.out.println("cursorLayout moveCursor: (" + f + " , " + f1 + ")");
		final float x = f;
		final float y = f1;
		post(new CursorMoveTask(this, x, y));
	}

	/**
	 * Adds to the layer and to keyboards only. No forwarder is attached, presetKeyboards is
	 * untouched, and keyboardCount is not updated.
	 */
	public void addKeyboard(MyKeyboard button) {
		addItem(button);
		keyboards.add(button);
	}
	
	/**
	 * Writes keyboards in the format that refreshKeyboards and loadCustomKeyboards read back. For
	 * example, a key whose full text is A at original position (100, 200) becomes an object with
	 * key_name "A", "A_x" 100 and "A_y" 200, alongside its index, scale, image paths and size.
	 */
	public void saveKeyboards() {
		System.out.println("keyboard save");
		try {	
			JSONArray customJo = new JSONArray();
			
			for(int i = 0; i < keyboards.size(); i++) {
				System.out.println("btn text = " + keyboards.get(i).getText());
				JSONObject btnJo = new JSONObject();
				btnJo.put("key_name", keyboards.get(i).getAllText());
				btnJo.put("key_index", keyboards.get(i).getKeyIndex());
				btnJo.put("key_size", keyboards.get(i).getScaleSize());
				btnJo.put("key_path", keyboards.get(i).getUrlPath());
				btnJo.put("key_clickpath", keyboards.get(i).getUrlClickPath());
				btnJo.put("key_width", keyboards.get(i).getLAWidth());
				btnJo.put("key_height", keyboards.get(i).getLAHeight());
				// Position fields are named after getAllText, the same value stored as key_name,
				// which the readers use to rebuild these field names.
				btnJo.put(keyboards.get(i).getAllText() +"_x", keyboards.get(i).getOriPosition()[0]);
				btnJo.put(keyboards.get(i).getAllText() +"_y", keyboards.get(i).getOriPosition()[1]);
				customJo.put(btnJo);
			}

			System.out.println("keyboard save customJo = " + customJo.toString());
			// The file is written only after every key has been serialized; an exception earlier
			// leaves the old file unchanged.
			writeLayoutFile(customJo.toString());
		}  catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Reads "<gameId>game.json" from the app files directory as UTF-8. A single read is sized by
	 * available(). On any exception it logs the failure and returns "", which callers treat the
	 * same as no saved layout.
	 */
	public String readLayoutFile() {
		String gameid = GameConfig.session.gameId;
		String fileContents = "";
		try {
			File file = new File(context.getFilesDir(), gameid + "game.json");
			FileInputStream fis = new FileInputStream(file);
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			fileContents = new String(buffer, "utf-8");
			fis.close();
			Log.e("999 read custom file", fileContents);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("999 read custom file", "failed");
		}
		return fileContents;
	}
	
	/**
	 * Overwrites the same per-game file that readLayoutFile reads. The string is encoded with the
	 * platform default charset, and failures are only logged.
	 */
	public void writeLayoutFile(String layoutContents) {
		String gameid  = GameConfig.session.gameId;
		System.out.println("gameid ======== " + gameid);
		try {
			File file = new File(context.getFilesDir(), gameid + "game.json");
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(layoutContents.getBytes());
			fos.close();
			Log.e("999 write game file", layoutContents);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("999 write game file", "failed");
		}
	}

	/**
	 * True hides and false shows every entry in items, which applies to all of them, not only
	 * keyboard keys.
	 */
	public void setKeyboardsVisible(boolean isHide) {
		if (isHide) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setVisibility(View.GONE);
			}
		} else {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Removes the keys of both lists from the layer, then rebuilds from the server. With
	 * fromServer set, it uses the plan named planName; otherwise it uses the keyboard settings,
	 * the same as loadDefaultKeyboards.
	 */
	public void loadKeyboards() {
		if(keyboards.size() != 0) {
			for(int i = 0 ; i < keyboards.size(); i++)
			{
				removeItem(keyboards.get(i));
			}
		}
		if(presetKeyboards.size() != 0) {
			for(int i = 0 ; i < presetKeyboards.size(); i++)
			{
				removeItem(presetKeyboards.get(i));
			}
		}
		keyboards.clear();
		presetKeyboards.clear();
		
		if(fromServer) {
			try {
				JSONArray keyboardListArray = new JSONArray(new ServerApi().fetchGameKeyPlanList());
					System.out.println("keyboardList === " + keyboardListArray);
					System.out.println("keyboardList.length() = " + keyboardListArray.length());

					// Last plan whose name matches planName
					int index = -1;
					
					for(int i = 0; i < keyboardListArray.length(); i++)
					{
						if(keyboardListArray.getJSONObject(i).getString("PlanName").equals(planName)) {
							index = i;
						}	
					}
					
					// If no plan name matched, index is still -1 and this throws. The catch then
					// leaves the layer with no keys and keyboardCount at 0.
					JSONArray keyboardList = keyboardListArray.getJSONObject(index).getJSONArray("List");
					System.out.println("now_keyboardList === " + keyboardList);
					System.out.println("now_keyboardList.length() = " + keyboardList.length());
					
					for(int i = 0; i < keyboardList.length(); i++) {
						
						String key_name = keyboardList.getJSONObject(i).getString("KeyName");
						String key_index = keyboardList.getJSONObject(i).getString("KeyIndex");
						int x = keyboardList.getJSONObject(i).getInt("X");
						int y = keyboardList.getJSONObject(i).getInt("Y");
						
						MyKeyboard btn = null;
						// Unlike the settings branch, this checks the Image text without isNull. A
						// plain key is also forced when showImages is false.
						if(keyboardList.getJSONObject(i).getString("Image").isEmpty() || !showImages) {
							btn = MyKeyboard.create(context, key_name, key_index, 2);
						} else {
							JSONObject imgJson = new JSONObject(keyboardList.getJSONObject(i).getString("Image"));
							String imgKeyPath = imgJson.getString("Url");
							if(imgJson.getString("Url").equals("") || imgJson.getString("Url").equals("null")) {
								btn = MyKeyboard.create(context, key_name, key_index, 2);
							} else {
								if(keyboardList.getJSONObject(i).isNull("SelectedImage") || keyboardList.getJSONObject(i).getString("SelectedImage").isEmpty()) {
									String sImgKeyPath = "";
									// Plan keys are built with createUrlSized and 3 instead of a
									// scaled factory with 2, so no Scale value is applied.
									btn = MyKeyboard.createUrlSized(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 3);	
								} else {
									JSONObject simgJson = new JSONObject(keyboardList.getJSONObject(i).getString("SelectedImage"));
									if(simgJson.getString("Url").equals("") || simgJson.getString("Url").equals("null")) {
										String sImgKeyPath = "";
										btn = MyKeyboard.createUrlSized(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 3);	
									} else {
										String sImgKeyPath = simgJson.getString("Url");
										btn = MyKeyboard.createUrlSized(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 3);	
									}
								}
							}
						}
						
						btn.setViewChangMsgListener(new ViewChangeForwarder());
						
						btn.setPosition(x, y);
						
						addItem(btn);
						keyboards.add(btn);
						presetKeyboards.add(btn);
						
					}
				} catch (Exception e) {
				e.printStackTrace();
				}	
		} else {
			try {
			JSONArray keyboardList = new JSONArray(new ServerApi().fetchKeyboardSettings());
				System.out.println("keyboardList === " + keyboardList);
				System.out.println("keyboardList.length() = " + keyboardList.length());
	
				for(int i = 0; i < keyboardList.length(); i++) {
					
					String key_name = keyboardList.getJSONObject(i).getString("KeyName");
					String key_index = keyboardList.getJSONObject(i).getString("KeyIndex");
					int x = keyboardList.getJSONObject(i).getInt("X");
					int y = keyboardList.getJSONObject(i).getInt("Y");
					
					float size;
					if(!keyboardList.getJSONObject(i).isNull("Scale")) {
						size = (float) keyboardList.getJSONObject(i).getDouble("Scale");
					} else {
						size = 1;
					}
					
					MyKeyboard btn;

					
					if(keyboardList.getJSONObject(i).isNull("Image") || keyboardList.getJSONObject(i).getString("Image").isEmpty()) {
						btn = MyKeyboard.createScaled(context, key_name, key_index, 2, size);
					} else {
						JSONObject imgJson = new JSONObject(keyboardList.getJSONObject(i).getString("Image"));
						String imgKeyPath = imgJson.getString("Url");
						if(imgJson.getString("Url").equals("") || imgJson.getString("Url").equals("null")) {
							btn = MyKeyboard.createScaled(context, key_name, key_index, 2, size);
						} else {
							if(keyboardList.getJSONObject(i).isNull("SelectedImage") || keyboardList.getJSONObject(i).getString("SelectedImage").isEmpty()) {
								String sImgKeyPath = "";
								btn = MyKeyboard.createUrlScaled(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 2, size);
							} else {
								JSONObject simgJson = new JSONObject(keyboardList.getJSONObject(i).getString("SelectedImage"));
								if(simgJson.getString("Url").equals("") || simgJson.getString("Url").equals("null")) {
									String sImgKeyPath = "";
									btn = MyKeyboard.createUrlScaled(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 2, size);
								} else {
									String sImgKeyPath = simgJson.getString("Url");
									btn = MyKeyboard.createUrlScaled(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 2, size);
								}
							}
						}
					}
					
					btn.setViewChangMsgListener(new ViewChangeForwarder());
					
					btn.setPosition(x, y);
					
					addItem(btn);
					keyboards.add(btn);
					presetKeyboards.add(btn);

				}
			} catch (Exception e) {
					e.printStackTrace();
			}
		}
		keyboardCount = keyboards.size();
	}

	/**
	 * Does nothing if the file is missing, empty or unreadable, so the current keys stay. When the
	 * file has content, only keyboards is rebuilt and presetKeyboards is left as it was.
	 */
	public void loadCustomKeyboards() {
		String fileContents = readLayoutFile();
		if(!fileContents.equals("")) {
			System.out.println("keyboard custom " + fileContents);
			try {
				for(int i = 0 ; i < keyboards.size(); i++)
				{
					removeItem(keyboards.get(i));
				}
				keyboards.clear();
				JSONArray jo = new JSONArray(fileContents);
				for(int i = 0; i < jo.length(); i++) {
					String key_name = jo.getJSONObject(i).getString("key_name");
					String key_index = jo.getJSONObject(i).getString("key_index");
					float key_size = (float) jo.getJSONObject(i).getDouble("key_size");
					String key_path = jo.getJSONObject(i).getString("key_path");
					String key_clickpath = jo.getJSONObject(i).getString("key_clickpath");
					int key_width = jo.getJSONObject(i).getInt("key_width");
					int key_height = jo.getJSONObject(i).getInt("key_height");
					
					int x = jo.getJSONObject(i).getInt(key_name +"_x");
					int y = jo.getJSONObject(i).getInt(key_name +"_y");
					
					MyKeyboard btn;
					
					if(key_path.equals("") && key_clickpath.equals("")) {
						btn = MyKeyboard.createScaled(context, key_name, key_index, 2, key_size);
					} else {
						btn = MyKeyboard.createUrlScaled(context, key_path, key_clickpath, key_width, key_height, key_name, key_index, 2, key_size);
					}
					
					btn.setViewChangMsgListener(new ViewChangeForwarder());
					
					btn.setPosition(x, y);
					
					addItem(btn);
					keyboards.add(btn);
				}
				// This is only reached when the whole array parses, so a failure keeps the
				// previous count even though some keys may already have been added.
				keyboardCount = keyboards.size();
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
	}

	/**
	 * Always rebuilds from the server keyboard settings, ignoring any saved file, fromServer and
	 * planName.
	 */
	public void loadDefaultKeyboards() {
		System.out.println("defaultTo" + keyboards.size());
		for(int i = 0 ; i < keyboards.size(); i++)
		{
			removeItem(keyboards.get(i));
		}
		keyboards.clear();
		try {
		JSONArray keyboardList = new JSONArray(new ServerApi().fetchKeyboardSettings());
			System.out.println("keyboardList === " + keyboardList);
			System.out.println("keyboardList.length() = " + keyboardList.length());
	
			for(int i = 0; i < keyboardList.length(); i++) {
				
				String key_name = keyboardList.getJSONObject(i).getString("KeyName");
				String key_index = keyboardList.getJSONObject(i).getString("KeyIndex");
				int x = keyboardList.getJSONObject(i).getInt("X");
				int y = keyboardList.getJSONObject(i).getInt("Y");
				
				float size;
				if(!keyboardList.getJSONObject(i).isNull("Scale")) {
					size = (float) keyboardList.getJSONObject(i).getDouble("Scale");
				} else {
					size = 1;
				}
				
				MyKeyboard btn;
				
				
				if(keyboardList.getJSONObject(i).isNull("Image") || keyboardList.getJSONObject(i).getString("Image").isEmpty()) {
					btn = MyKeyboard.createScaled(context, key_name, key_index, 2, size);
				} else {
					JSONObject imgJson = new JSONObject(keyboardList.getJSONObject(i).getString("Image"));
					String imgKeyPath = imgJson.getString("Url");
					if(imgJson.getString("Url").equals("") || imgJson.getString("Url").equals("null")) {
						btn = MyKeyboard.createScaled(context, key_name, key_index, 2, size);
					} else {
						if(keyboardList.getJSONObject(i).isNull("SelectedImage") || keyboardList.getJSONObject(i).getString("SelectedImage").isEmpty()) {
							String sImgKeyPath = "";
							btn = MyKeyboard.createUrlScaled(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 2, size);
						} else {
							JSONObject simgJson = new JSONObject(keyboardList.getJSONObject(i).getString("SelectedImage"));
							if(simgJson.getString("Url").equals("") || simgJson.getString("Url").equals("null")) {
								String sImgKeyPath = "";
								btn = MyKeyboard.createUrlScaled(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 2, size);
							} else {
								String sImgKeyPath = simgJson.getString("Url");
								btn = MyKeyboard.createUrlScaled(context, imgKeyPath, sImgKeyPath, imgJson.getInt("W"), imgJson.getInt("H"), key_name, key_index, 2, size);
							}
						}
					}
				}
				
				btn.setViewChangMsgListener(new ViewChangeForwarder());
				
				btn.setPosition(x, y);
				
				addItem(btn);
				keyboards.add(btn);
				presetKeyboards.add(btn);

			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		keyboardCount = keyboards.size();
	}

	String customText = "";

	
	/**
	 * Only removals reach this listener, through ViewChangeForwarder; the other callbacks stop in
	 * the forwarder.
	 */
	private TheVirtualHandleLayer.OnKeyboardChangeListener changeListener = null;
	
	public void setViewChangMsgListener(final TheVirtualHandleLayer.OnKeyboardChangeListener listener) {
		changeListener = listener;
	}

	MouseView mouseView;

	@Override
	public void initContent(Context context) {
		// The mouse area covers the viewport rectangle from GameConfig and receives touches
		// through a MouseTouchListener bound to this layer.
		mouseView = MouseView.createMouseView(context, GameConfig.viewportRect[2], GameConfig.viewportRect[3], 0);
		mouseView.setX(GameConfig.viewportRect[0]);
		mouseView.setY(GameConfig.viewportRect[1]);
		mouseView.setTouchEvent(new MouseTouchListener(this));
		addChild(mouseView);

 		cursorButton = MyButton.create(context, "/screens/TincoreKaymapper/virkeyboard/cursor.png");
		// The cursor must be placed before the next lines, because they copy its position into
		// MouseView.
		cursorButton.setScaledPosition(300.0F, 300.0F);
		addChild(cursorButton);
		// The game's mouse starts where the cursor is shown.
		MouseView.mouseX = MouseView.mouseEvent.x = cursorButton.getX();
		MouseView.mouseY = MouseView.mouseEvent.y = cursorButton.getY();

		// Because the lists are static, creating a second layer replaces them and drops the
		// previous layer's key lists.
		keyboards = new Vector<MyKeyboard>();
		presetKeyboards = new Vector<MyKeyboard>();
	}

	/**
	 * Attached to every key a loader creates. Only onKeyboardRemoved does anything: it passes the
	 * key's name to changeListener if one has been set. The other callbacks are intentionally
	 * empty.
	 */
	public class ViewChangeForwarder implements TheVirtualHandleLayer.OnKeyboardChangeListener
	{

		@Override
		public void onKeyboardAction() {
			
		}

		@Override
		public void onKeyboardButton(MyButton button) {
			
		}

		@Override
		public void onKeyboardRemoved(String name) {
			if(changeListener != null) {
				changeListener.onKeyboardRemoved(name);
			}
		}

		@Override
		public void onKeyboardSelected(String name) {
			
		}
		
	}

}
