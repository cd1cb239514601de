/*
 * Inflates the chat bar's layout into itself and sends both the button tap and the keyboard's send
 * action down one path. send trims the text and passes non-blank text to the registered callback,
 * then calls clearAll, which empties the box, closes the keyboard and hides the bar. setVisibility
 * is overridden so that showing the bar again puts focus in the text box.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordedex.cloud.platform.R;

/**
 * The chat entry bar: a text box and a send button. Sending hands the text to the callback,
 * empties the box and hides the bar again (the room shows it when the chat button is tapped).
 */
public class ChatLayoutUI extends LinearLayout {

    public interface ChatSendCallback {
        void onSend(String content);
    }

    private EditText inputText;
    private Button sendButton;
    private ChatSendCallback callback;

    public ChatLayoutUI(Context context) {
        super(context);
        init(context);
    }

    public ChatLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With this view as root, the layout's views become its children, so the findViewById
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.chat_layout_ui, this);
        inputText = findViewById(R.id.chat_input_text);
        sendButton = findViewById(R.id.chat_send_button);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND is consumed; any other editor action returns false, so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSendMassegeCallBack(ChatSendCallback callback) {
        this.callback = callback;
    }

    /**
     * An empty or blank text sends nothing.
     */
    void send() {
        // Trimming makes a text of only spaces count as empty: "   " becomes "" and nothing is
        // sent.
        String text = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // With no callback set, the text is dropped, but the box is still emptied and hidden.
        if (callback != null) {
            callback.onSend(text);
        }
        clearAll();
    }

    /**
     * Empties the box, closes the keyboard and hides the bar.
     */
    public void clearAll() {
        inputText.setText("");
        // The keyboard is closed through the text box's window token, since that is the window the
        // keyboard was opened for.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // inputText is null until init has run, so a call made before then only sets the
        // visibility.
        if (visibility == VISIBLE && inputText != null) {
            inputText.requestFocus();
        }
    }
}
