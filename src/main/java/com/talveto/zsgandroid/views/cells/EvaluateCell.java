/*
 * Shows one customer review: the reviewer's phone number with middle digits hidden, the review and
 * delivery times, one star view per point, the review text, and the first picture and name of the
 * reviewed product. wrapData rebuilds these on each bind and clears values first, so nothing from
 * a previously shown review survives in a reused holder. A null review returns at once and leaves
 * the cell as it was.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Evaluate;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.utils.AppFuncs;

/**
 * 评价条目
 */
public class EvaluateCell extends RecyclerView.ViewHolder {
    @Bind(R.id.evaluate_phone_tv)
    TextView evaluatePhoneTv;
    @Bind(R.id.evaluate_time_tv)
    TextView evaluateTimeTv;
    @Bind(R.id.evaluate_send_time_tv)
    TextView evaluateSendTimeTv;
    @Bind(R.id.evaluate_pic_iv)
    ImageView evaluatePicIv;
    @Bind(R.id.evaluate_content_tv)
    TextView evaluateContentTv;
    @Bind(R.id.evaluate_food_name_tv)
    TextView evaluateFoodNameTv;
    @Bind(R.id.evaluate_linear)
    LinearLayout evaluateLinear;

    private View convertView;
    private Context mContext;
    private ImageView[] imageViews = new ImageView[5];

    /**
     * Views are bound here once; the context from parent is later used to inflate stars and load
     * images.
     */
    public EvaluateCell(View itemView, ViewGroup parent) {
        super(itemView);
        convertView = itemView;
        mContext = parent.getContext();
        ButterKnife.bind(this, itemView);

    }

    public void wrapData(Evaluate evaluate) {
        if (evaluate == null) {
            return;
        }
        // Removes the star views of the review bound before; without this, each bind would add its
        // stars after the ones already there.
        evaluateLinear.removeAllViews();
        Product mProduct = evaluate.getProduct();
        LogUtils.d(evaluate);
        if (evaluate.getCustomer() != null) {
            //设置客户手机号，中间几位用*遮挡
            String phoneNO = evaluate.getCustomer().getTelephone();
            // Only numbers longer than six characters are masked and shown; shorter or empty ones
            // show nothing.
            if (!TextUtils.isEmpty(phoneNO) && phoneNO.length() > 6) {
                // Characters at indexes 3 to 6 become asterisks and the rest are kept, so
                // 12345678901 becomes 123****8901.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < phoneNO.length(); i++) {
                    char c = phoneNO.charAt(i);
                    if (i >= 3 && i <= 6) {
                        builder.append('*');
                    } else {

                        builder.append(c);
                    }
                }
                evaluatePhoneTv.setText(builder.toString());
            } else {
                evaluatePhoneTv.setText("");
            }
        } else {
            evaluatePhoneTv.setText("");
        }


        //评价时间
        evaluateTimeTv.setText(evaluate.getCreatedTime());
        //送达时间
        evaluateSendTimeTv.setText(AppFuncs.changeTime(evaluate.getDeliverTime()) + "送达");
        //设置评价点星
        for (int i = 0; i < evaluate.getPoints(); i++) {
            // One layout is inflated per point, so 4 points give four stars; inflating with a null
            // parent means the root's layout_ attributes in view_item_img are not applied.
            LinearLayout itemLinear = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.view_item_img, null);
            evaluateLinear.addView(itemLinear);
        }
        //点评内容
        evaluateContentTv.setText(evaluate.getContent());


        // Cleared first, so a review without a product or image URL shows neither the picture nor
        // the dish name of a review bound before.
        ComFuncs.setWebImage(mContext, evaluatePicIv, null);
        evaluateFoodNameTv.setText("");
        if (mProduct != null) {
            if (mProduct.getImageUrlList() != null && mProduct.getImageUrlList().size() > 0) {
                // Only the first URL in the list is shown.
                ComFuncs.setWebImage(mContext, evaluatePicIv, mProduct.getImageUrlList().get(0));
                //点评菜品名称
                evaluateFoodNameTv.setText(mProduct.getName());
            }
        }

    }



}
