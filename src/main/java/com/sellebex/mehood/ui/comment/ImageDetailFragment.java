/*
 * Shows one image, given by URL in the fragment arguments, in a zoomable PhotoView, and closes the
 * hosting activity when the image is tapped. newInstance stores the URL under "url", and
 * initHeaderView reads it back. loadData reaches setData through initView, and setData asks Glide
 * to fit the image inside the view.
 */
package com.sellebex.mehood.ui.comment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;

public class ImageDetailFragment extends BaseFragment {

    @BindView(R.id.photo_view)
    PhotoView photoView;

    private String mImageUrl;

    /**
     * Creating the fragment through arguments lets the URL survive when the system recreates the
     * fragment.
     */
    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.image_detail_fragment;
    }

    @Override
    public void initHeaderView() {
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    protected void loadData(View view) {
        initView();
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    public void initView() {
        setData();
    }

    @Override
    public void setData() {
        // Loads with the application context, so the request is not tied to this fragment's
        // lifecycle.
        Glide.with(MyApp.getContext())
                .load(mImageUrl)
                .apply(RequestOptions.fitCenterTransform())
                .into(photoView);
    }

    @OnClick(R.id.photo_view)
    public void onClick(View v) {
        // Finishes the whole activity, not just this page, so a tap closes the pager.
        getActivity().finish();
    }
}
