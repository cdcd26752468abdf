/*
 * Shows one string in a single text view. newInstance stores the text in the fragment arguments
 * under the key "param", and initData reads it back from there and sets it on the view that
 * BlankFragment_ViewBinding attached.
 */
package cn.ralbeno.jsjk.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.base.BaseFragment;

/**
 * 空fragment
 */
public class BlankFragment extends BaseFragment {

    private String mTextString;

    @BindView(R.id.text1)
    TextView textView;

    @Override
    protected void initData() {
        // Without arguments mTextString stays null, so the text view is given null text.
        if (getArguments() != null) {
            mTextString = getArguments().getString("param");
        }
        textView.setText(mTextString);

    }


    public static BlankFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("param", text);
        BlankFragment fragment = new BlankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_blank;
    }

    @Override
    protected void initView() {

    }

}
