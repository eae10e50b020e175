/*
 * Shows one page of the first-run guide. newInstance stores the text in the arguments,
 * onCreateView displays it, and the bound button asks the host GuidePagesAct for the next page.
 */
package com.solratix.syk.ui.main.fgm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solratix.syk.R;
import com.solratix.syk.ui.login.act.GuidePagesAct;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * @describe 引导页的一页: its text and a button that goes on.
 */
public class GuideFgm extends Fragment {
    private Unbinder unbinder;

    /**
     * The only place that sets the "text" argument that onCreateView reads.
     */
    public static GuideFgm newInstance(String text) {
        GuideFgm fgm = new GuideFgm();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fgm.setArguments(bundle);
        return fgm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_guide, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(getArguments().getString("text"));
        // The click handler works only after this binding; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The cast on the host means this fragment works only inside GuidePagesAct.
     */
    @OnClick(R.id.tv_setting)
    public void onViewClicked() {
        ((GuidePagesAct) getActivity()).nextPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
