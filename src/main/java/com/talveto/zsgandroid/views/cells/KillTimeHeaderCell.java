/*
 * Binds one KillTime slot to a header row. wrapData picks the two titles and the icon from the
 * slot's status, then starts a countdown that ticks once a second on a background Timer. Each tick
 * posts the remaining seconds to a Handler on the thread that called wrapData. That Handler shows
 * hours, minutes and seconds, or asks the presenter to refresh once the count reaches zero. The
 * Timer is static, so all header cells share one countdown, and binding any header stops the one
 * started before.
 */
package com.talveto.zsgandroid.views.cells;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.fragments.SecKillFragment;
import com.talveto.zsgandroid.models.KillTime;
import com.talveto.zsgandroid.presenters.KillPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class KillTimeHeaderCell extends RecyclerView.ViewHolder {
  @Bind(R.id.kill_time_header_hour)
  TextView killHour;
  @Bind(R.id.kill_time_header_min)
  TextView killMin;
  @Bind(R.id.kill_time_header_sec)
  TextView killSec;

  @Bind(R.id.kill_time_header_title_tv1)
  TextView header1;
  @Bind(R.id.kill_time_header_title_tv2)
  TextView header2;

  @Bind(R.id.kill_time_header_icon)
  ImageView headerIv;

  private KillPresenter mPresenter;
  private Context mContext;
  private View convertView;

  private String startFrom;
  private String endOfPitch;
  private String startSoon;
  private String shoppingRush;
  private String hasEnded;

  /**
   * The parent's context is later cast to Activity on the timer thread, so this cell must sit in a
   * parent whose context is an Activity. The five label strings are read once here rather than on
   * every bind.
   */
  public KillTimeHeaderCell(View view, ViewGroup parent, KillPresenter presenter) {
    super(view);
    this.convertView = view;
    this.mContext = parent.getContext();
    ButterKnife.bind(this, view);
    this.startFrom = view.getResources().getString(R.string.start_from);
    this.endOfPitch = view.getResources().getString(R.string.end_of_pitch);
    this.startSoon = view.getResources().getString(R.string.start_soon);
    this.shoppingRush = view.getResources().getString(R.string.shopping_rush);
    this.hasEnded = view.getResources().getString(R.string.has_ended);
    this.mPresenter = presenter;
  }

  /**
   * Static, so it is shared by every instance. wrapData cancels whatever countdown it holds before
   * it starts a new one.
   */
  private static Timer mTimer;
  private int interval;

  /**
   * Any status other than START_SOON and SHOPING_RUSH gets the ended title and an empty second
   * title. Both non-start statuses use the running icon.
   */
  public void wrapData(KillTime killTime, int index) {
    //status：0 表示秒杀还没开始
    if (killTime.getStatus() == SecKillFragment.START_SOON) {
      header1.setText(startSoon);
      header2.setText(startFrom);
      headerIv.setImageResource(R.mipmap.limitbuy_start);
    } else {
      header1.setText(killTime.getStatus() == SecKillFragment.SHOPING_RUSH ? shoppingRush : hasEnded);
      header2.setText(killTime.getStatus() == SecKillFragment.SHOPING_RUSH ? endOfPitch : "");
      headerIv.setImageResource(R.mipmap.limitbuy_run);
    }

    // Seconds left; the timer thread decrements it and hands each tick's value to the handler in
    // the message.
    interval = killTime.getInterval();

    // The Handler is created without a looper argument, so it uses the calling thread's looper,
    // and the label updates run there rather than on the timer thread. Example: an interval of 3
    // sends 3, 2, 1 and 0, so the labels update three times and refreshData runs once.
    final Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        if (msg.arg1 <= 0) {
          mPresenter.refreshData(true);
        } else {
          String[] timeArr = ComFuncs.secToTimeArr(msg.arg1);
          killHour.setText(timeArr[0]);
          killMin.setText(timeArr[1]);
          killSec.setText(timeArr[2]);
        }
        super.handleMessage(msg);
      }
    };

    if (mTimer != null) {
      mTimer.cancel();
    }
    mTimer = new Timer();
    final Timer timer = mTimer;
    // The first tick runs at once and the later ones follow with a fixed delay of 1000 ms.
    mTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Once the screen is left the countdown ends, and the presenter is not called again.
        if (((Activity) mContext).isFinishing()) {
          timer.cancel();
          return;
        }
        Message message = new Message();
        message.what = 1;
        message.arg1 = interval;
        handler.sendMessage(message);
        // The message is sent before the check, so the zero tick still reaches the handler and
        // triggers the refresh once. Only this task's own timer is cancelled, not a newer one.
        if (interval <= 0) {
          timer.cancel();
        }
        interval--;
      }
    }, 0, 1000);
  }
}
