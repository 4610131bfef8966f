/*
 * Renders the header of a product page with name, prices, shop, rating summary and description,
 * and, when the product has a flash-sale record, a countdown that ticks every second. The
 * countdown runs on a java.util.Timer thread that only reads and decrements interval and posts its
 * value. The Handler, bound to the looper of the thread that calls wrapData, writes the text into
 * countDownTv. The Timer lives in a static field, so starting a countdown in any header cancels
 * the one scheduled before it, across all instances.
 */
package com.talveto.zsgandroid.views.cells;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.KillProduct;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.utils.AppFuncs;

import java.util.Timer;
import java.util.TimerTask;

public class ProductHeaderCell extends RecyclerView.ViewHolder {

    View convertView;
    ViewGroup parentView;
    Context mContext;

    @Bind(R.id.product_header_title)
    TextView productHeaderTitle;
    @Bind(R.id.product_header_price)
    TextView productHeaderPrice;
    @Bind(R.id.product_header_price_origin)
    TextView productHeaderPriceOrigin;
    @Bind(R.id.product_header_reduce_info)
    TextView productHeaderReduceInfo;
    @Bind(R.id.product_header_shop_title)
    TextView productHeaderShopTitle;
    @Bind(R.id.product_header_shop_area) LinearLayout productHeaderShopArea;
    @Bind(R.id.product_header_eval_title) TextView productHeaderEvalTitle;
    @Bind(R.id.product_header_eval_goodrate_title) TextView productHeaderEvalGoodrateTitle;
    @Bind(R.id.product_header_eval_goodrate_rate) TextView productHeaderEvalGoodrateRate;
    @Bind(R.id.product_header_eval_num) TextView productHeaderEvalNum;
    @Bind(R.id.product_header_desc) TextView productHeaderDesc;
    @Bind(R.id.product_header_reduce_area) View killArea;
    @Bind(R.id.product_header_countdown) TextView countDownTv;

    /**
     * Static, so at most one countdown stays scheduled in the process; wrapData cancels the old
     * one before creating a new one.
     */
    private static Timer mTimer;

    public ProductHeaderCell(View itemView, ViewGroup parent) {
        super(itemView);

        convertView = itemView;
        parentView = parent;
        mContext = parentView.getContext();
        ButterKnife.bind(this, convertView);

        // setFlags replaces the paint's flag set with strike-through plus anti-alias, so the
        // origin price is always drawn crossed out.
        TextPaint tp = productHeaderPriceOrigin.getPaint();
        tp.setAntiAlias(true);// 设置画笔的锯齿效果
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
}

    /**
     * Seconds left in the flash sale; the timer thread decrements it and hands each tick's value to
     * the handler in the message.
     */
    private int interval = 0;

    public void wrapData(final Product product) {

        productHeaderTitle.setText(product.getName() + " " + product.getSpec());
        productHeaderPrice.setText("￥"+product.getPrice());
        // The origin price text is set only when the prices differ: price 8 with origin 10 shows
        // ￥10 crossed out.
        if (product.getPrice()!=product.getOriginPrice()) {
            productHeaderPriceOrigin.setText("￥"+product.getOriginPrice());
        }
        productHeaderShopTitle.setText(product.getShop().getName());
        productHeaderDesc.setText(product.getDescription());
        // The rate is treated as a fraction and printed in double form: 0.5 shows as 50.0%.
        productHeaderEvalGoodrateRate.setText(product.getEvalGoodRate() * 100.0 + "%");
        productHeaderEvalNum.setText(ComFuncs.getFormattedString(mContext, R.string.eval_num, String.valueOf(product.getEvalNum())));
        productHeaderShopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFuncs.goToShop(mContext,product.getShop());
            }
        });

        KillProduct kp = product.getKillProduct();

        if (kp!=null) {
            kp.getFromTime();
            kp.getEndTime();
            // Seeds the countdown with the record's seconds; the running task reads this same
            // field, so a later wrapData on this holder restarts from the new value.
            interval = kp.getInterval();
            killArea.setVisibility(View.VISIBLE);
            String reduceInfo = "限时抢购";
            // Limit 2 gives 限时抢购,限购2件; a limit of 0 or below leaves just 限时抢购.
            if (kp.getLimitNum()>0) {
                reduceInfo +=",限购"+ kp.getLimitNum() + "件";
            }

            productHeaderReduceInfo.setText(reduceInfo);

            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // arg1 carries the tick's seconds; zero or a negative value shows the ended
                    // text instead of a time.
                    if(msg.arg1<=0) {
                        countDownTv.setText("已结束");
                    } else {
                        countDownTv.setText("距结束:"+ComFuncs.secToTime(msg.arg1));
                    }
                    super.handleMessage(msg);
                }
            };
            // Cancelling first keeps two tasks from posting at once. The final copy lets the task
            // cancel its own Timer even after mTimer points to a newer one.
            if (mTimer!=null) mTimer.cancel();
            mTimer = new Timer();
            final Timer timer = mTimer;
            // Delay 0 and period 1000 ms make the first tick fire at once with the full value:
            // interval 3 posts 3, 2, 1 and 0 one second apart, then stops.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Once the screen is left the countdown ends with it.
                    if (((Activity) mContext).isFinishing()) {
                        timer.cancel();
                        return;
                    }
                    Message message = new Message();
                    message.what = 1;
                    // The value travels in the message because interval keeps changing on the
                    // timer thread after posting, so the handler shows the value from that tick.
                    message.arg1 = interval;
                    handler.sendMessage(message);
                    // After it cancels its own timer at zero or below, the decrement still runs
                    // once, leaving interval at -1.
                    if (interval<=0) timer.cancel();
                    interval--;
                }
            },0,1000);


        } else {
            // Without a flash-sale record the area is hidden and no new timer is scheduled.
            killArea.setVisibility(View.GONE);
        }


    }

}
