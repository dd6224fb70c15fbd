/*
 * Shows a bottom popup that shares a web page to WeChat. Tapping the chat or timeline button
 * closes the popup and checks that WeChat is installed. It then loads the image as a small bitmap
 * with Glide and sends the message from whichever Glide callback fires, with or without a
 * thumbnail. The WeChat API object is taken from the application instance.
 */
package com.sellebex.mehood.ui.pay.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BasePop;
import com.sellebex.mehood.base.MyApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 分享网页到微信好友或朋友圈，缩略图用 imageUrl
 */
public class SharePop extends BasePop {
    private String url;
    private String imageUrl;
    private String title;
    private String description;

    public SharePop(Context context, String url, String imageUrl, String title, String description) {
        super(context);
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        // Anchored to the bottom at full screen width, with a height that wraps the layout.
        setPopupGravity(Gravity.BOTTOM);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        // The three buttons are looked up in the popup's content view, so their ids must exist in
        // share_pop.
        view.findViewById(R.id.tv_share_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SendMessageToWX.Req.WXSceneSession);
            }
        });
        view.findViewById(R.id.tv_share_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.share_pop);
    }

    private void share(final int scene) {
        // Dismissed first so the popup closes even when WeChat is missing or the image load is
        // slow.
        dismiss();
        if (!MyApp.getInstances().getmApi().isWXAppInstalled()) {
            showShortToast("您还未安装微信客户端");
            return;
        }
        // 先取缩略图，取不到也照样分享
        Glide.with(MyApp.getContext()).asBitmap().load(imageUrl).override(120, 120).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                send(scene, resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                send(scene, null);
            }

            // Nothing to release, since the bitmap is used only inside onResourceReady.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    private void send(int scene, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        // After a failed image load the link is still sent, just without a thumbnail.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each request's transaction tag distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        MyApp.getInstances().getmApi().sendReq(req);
    }
}
