/*
 * Full-screen privacy notice: a mask image, a centred popup, and a text view whose first sentence
 * carries two blue, clickable titles linking to the user agreement and privacy policy pages. An
 * agree button is handled by PolicyAgreeListener and a refuse button by PolicyRefuseListener, both
 * given this layer and the context. Layout mirrors PermissionPolicyLayer, with the same text box
 * size, offsets and button insets.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

public class PolicyLayer extends MyLayout
{
	public PolicyLayer(Context context)
	{
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenMetrics.scaleX * ScreenMetrics.designWidth),
				(int) (ScreenMetrics.scaleY * ScreenMetrics.designHeight)));
	}

	/**
	 * Builds the instance and then fills it; the constructor alone only sets the layer size.
	 */
	public static PolicyLayer create(Context context)
	{
		PolicyLayer layer = new PolicyLayer(context);
		layer.buildContent(context);
		return layer;
	}
	
	@Override
	public void buildContent(Context context)
	{
		super.buildContent(context);
		
		MyButton windows = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/img.png", false, 1);
		// The 1080 by 2600 mask at the origin spans the whole design area behind the popup.
		windows.setSize(1080, 2600);
		windows.setScaledPosition(0, 0);
		addChild(windows);
		///蒙版
		

		MyButton popPolicy = MyButton.create(context, "/popups/Policy/img_di.png", false, 1);
		popPolicy.setPosScaleType(4);
		popPolicy.setScaledPosition(ScreenMetrics.designWidth/2,ScreenMetrics.designHeight/2);
		addChild(popPolicy);
		
		TextView policyText = new TextView(mContext);
	    policyText.setTextSize(15);
	    if(ScreenMetrics.scale<1f){
	    	policyText.setTextSize(13);
	    }
	    // Both box dimensions scale by scaleX, keeping the 790 by 480 box's shape on any screen.
	    policyText.setLayoutParams(new FrameLayout.LayoutParams((int)(790*ScreenMetrics.scaleX),(int)(480*ScreenMetrics.scaleX)));
	    policyText.setTextColor(Color.parseColor("#656565"));
	    policyText.setX(popPolicy.getX()+60*ScreenMetrics.scaleX);
	    policyText.setY(popPolicy.getY()+150*ScreenMetrics.scaleX);
	    SpannableString spannableString  = new SpannableString  ("欢迎您使用示例平台！我们将通过《示例平台用户协议》和《示例平台隐私政策内容》帮助您了解我们收集、使用、存储和共享个人信息的情况，了解您的相关权利。为了帮您提升产品体验，我们需要申请设备权限、设备信息；为了识别设备，我们需要申请获取设备的MAC地址。");
	    // 设置前景颜色为蓝色
	    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
	    // Offsets are character positions in the fixed text: 15 to 25 covers the first bracketed
	    // title and 26 to 38 the second, so any edit to the sentence before them must shift these
	    // numbers.
	    spannableString.setSpan(blueSpan,15,25,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
	    spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),26,38,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
	    // 设置可点击文字，并设置点击 span
	    spannableString.setSpan(new URLSpan("http://portal.example/Home/UserAgreementOuterChain_Phone"),15,25,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spannableString.setSpan(new URLSpan("http://portal.example/Home/PrivacyAgreementOuterChain_Phone"),26,38,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    // 设置到 textview
	    policyText.setText(spannableString );
	    
	    
	    // Appended after the spanned text, so the span offsets set above stay valid.
	    policyText.append("\n\n如您同意，请点击下方“同意”按钮以接受我们的服务");
		// Without LinkMovementMethod the URL spans would show but not respond to taps.
		policyText.setMovementMethod(LinkMovementMethod.getInstance());
		
	    addChild(policyText);
	    
	    MyButton SelectButton = MyButton.create(context, "/popups/Policy/btn_wozhidaol.png", false, 1);
		// The agree button is inset 68 units from the popup's right and 156 up from its bottom,
		// matching the refuse button's 68-unit left inset.
		SelectButton.placeRelativeTo(popPolicy, popPolicy.getActualWidth()-SelectButton.getActualWidth()-68f, popPolicy.getActualHeight()-156f);
		SelectButton.setOnClickCallBackListener(new PolicyAgreeListener(this, context));
		addChild(SelectButton);
	    
		
		MyButton notSelectButton = MyButton.create(context, "/popups/Policy/btn_jujue.png", false, 1);
		notSelectButton.placeRelativeTo(popPolicy, 68f, popPolicy.getActualHeight()-156f);
		notSelectButton.setOnClickCallBackListener(new PolicyRefuseListener(this, context));
		addChild(notSelectButton);
	    
	}
}
