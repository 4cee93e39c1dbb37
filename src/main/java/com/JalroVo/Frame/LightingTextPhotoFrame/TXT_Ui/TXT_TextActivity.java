package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.JalroVo.Frame.LightingTextPhotoFrame.R;

import unnamed.BaseActivity;

/**
 * Asks for the text to put on the canvas and returns it as the extra "text". An empty field
 * returns no result.
 */
public class TXT_TextActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txt_activity_text);
        final EditText editText = findViewById(R.id.editText);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (!text.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putExtra("text", text));
                }
                finish();
            }
        });
    }
}
