/*
 * Runs a four-page guide inside one screen: all four page layouts are in the same view tree and
 * only one is visible at a time. pageIndex starts at 0, and each next press advances it and swaps
 * which layout shows. The cancel control simply finishes the activity. Because initView runs from
 * onCreate, a recreated activity starts again at the first page.
 */
package com.solvidex.toastlight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvidex.R;

public class GuideActivity extends Activity{
    final Boolean DEBUG = true;
    final String TAG = "GuideActivity";

    TextView txCancel,tx_Next;
    LinearLayout layoutNext;

    LinearLayout layoutOne,layoutTwo,layoutThird,layoutFour;

    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The translucent status bar flag lets the layout draw behind the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initView();
    }

    private void initView(){
        layoutNext = findViewById(R.id.layout_next);
        txCancel = findViewById(R.id.tx_cancel);
        tx_Next = findViewById(R.id.tx_next);

        layoutOne = findViewById(R.id.layout_one);
        layoutTwo = findViewById(R.id.layout_two);
        layoutThird = findViewById(R.id.layout_third);
        layoutFour = findViewById(R.id.layout_four);

        pageIndex = 0;

        layoutOne.setVisibility(View.VISIBLE);
        layoutTwo.setVisibility(View.GONE);
        layoutThird.setVisibility(View.GONE);
        layoutFour.setVisibility(View.GONE);
    }

    public void onCancelAction(final View v){
        if (DEBUG)
            Log.d(TAG,"onCancelAction");
        finish();
    }

    public void onNextAction(final View v){
        if (DEBUG)
            Log.d(TAG,"onNextAction");

        pageIndex++;
        // Cases 1 to 3 match pages two to four. Page four also hides the next control, so the
        // button cannot push the index past 3, and a higher index would match no case and change
        // nothing.
        switch (pageIndex){
            case 1:
                layoutOne.setVisibility(View.GONE);
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThird.setVisibility(View.GONE);
                layoutFour.setVisibility(View.GONE);
                break;
            case 2:
                layoutOne.setVisibility(View.GONE);
                layoutTwo.setVisibility(View.GONE);
                layoutThird.setVisibility(View.VISIBLE);
                layoutFour.setVisibility(View.GONE);
                break;
            case 3:
                layoutOne.setVisibility(View.GONE);
                layoutTwo.setVisibility(View.GONE);
                layoutThird.setVisibility(View.GONE);
                layoutFour.setVisibility(View.VISIBLE);
                layoutNext.setVisibility(View.GONE);
                break;
        }
    }
}
