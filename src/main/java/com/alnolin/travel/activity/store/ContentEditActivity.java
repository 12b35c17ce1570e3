/*
 * Lets the user type a note and hands it back to the caller: confirming puts the trimmed text
 * under "msg" and finishes with RESULT_OK, while back finishes with no result set.
 */
package com.alnolin.travel.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

public class ContentEditActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton imgBack = null;
    private TTextView txtTitle = null;
    private EditText edt_content;
    private Button btn_ensure;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_edit);
        initView();
        getData();
    }

    public void initView(){
        // Kept so the reply goes back in the same intent, carrying whatever extras the caller sent
        // along with "msg".
        intent = getIntent();

        imgBack =(ImageButton)findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView)findViewById(R.id.txtTitle);
        edt_content = (EditText) findViewById(R.id.edt_content);
        btn_ensure = (Button) findViewById(R.id.btn_ensure);

        txtTitle.setText("备注");
        btn_ensure.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    public void getData(){

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imgbtn_back:
                // No setResult here, so the caller gets the default canceled result and no text.
                finish();
                break;
            case R.id.btn_ensure:
                intent.putExtra("msg",edt_content.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
