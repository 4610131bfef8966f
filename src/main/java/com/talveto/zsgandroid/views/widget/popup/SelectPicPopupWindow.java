/*
 * Full-width popup with two share icons and a cancel button. The constructor inflates the layout,
 * wires each icon to a ShareListener carrying its own flag, and enables the owner's background
 * straight away. Every close path goes through the overridden dismiss, so the background is
 * toggled back each time.
 */
package com.talveto.zsgandroid.views.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.utils.AppFuncs;

public class SelectPicPopupWindow extends PopupWindow {

    TextView btn_cancel;
    private IPopupWindow parent;
    private ImageView ivShareWeChat;
    private ImageView ivShareFriend;
    private View mMenuView;

    public SelectPicPopupWindow(Activity context, final IPopupWindow parent) {
        super(context);
        this.parent = parent;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.widget_pop_buttom,
                null);

        ivShareWeChat = (ImageView) mMenuView.findViewById(R.id.pop_up_share);
        ivShareFriend = (ImageView) mMenuView.findViewById(R.id.pop_up_share_friend);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.pop_up_cancel);

        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        // Both icons use the same listener class; the only difference between them is the flag
        // passed through to AppFuncs.shareToWechat.
        ivShareFriend.setOnClickListener(new ShareListener(this, mMenuView.getContext(), 1));
        ivShareWeChat.setOnClickListener(new ShareListener(this, mMenuView.getContext(), 0));

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(com.talveto.zsgandroid.R.style.AnimBottom);
        // Called at construction, not when the popup is shown; the matching disableBg runs in
        // dismiss.
        parent.enableBg();

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // The inflated root can extend above pop_layout. An up event whose Y lies above
                // that child's top (for example y 40 with top 120) closes the popup, and returning
                // true consumes every touch on the root.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) e.getY();
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        parent.disableBg();
    }

    class ShareListener implements View.OnClickListener {

        Context mContext;
        int flag;
        SelectPicPopupWindow parent;

        public ShareListener(SelectPicPopupWindow _parent, Context context, int _flag) {
            mContext = context;
            this.flag = _flag;
            this.parent = _parent;
        }

        @Override
        public void onClick(View v) {
            // Dismissing first restores the owner's background before the share call runs, even if
            // that call throws.
            parent.dismiss();
            String url = "http://share.example/web/appshare/";
            String friendsTitle = mContext.getString(R.string.app_name);
            // Both titles are built and handed over; which one is used is decided inside
            // shareToWechat.
            String timelineTitle = mContext.getString(R.string.app_name) + "-" + mContext.getString(R.string.app_share_weixin_txt);
            // The thumbnail is decoded again on every tap.
            Bitmap thumbBmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zsg_icon_share);
            String desc = mContext.getString(R.string.app_share_weixin_txt);

            AppFuncs.shareToWechat(mContext, flag, url, friendsTitle, timelineTitle, desc, thumbBmp);
        }
    }
}
