package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Message;

/**
 * Row for one message: content text and creation time.
 */
public class MessageCell extends RecyclerView.ViewHolder {

  /**
   * The fields carry product-evaluation names yet are bound to the message time and content views.
   */
  @Bind(R.id.message_time)
  TextView productEvalTime;
  @Bind(R.id.message_content)
  TextView productEvalContent;

  Context mContext;
  ViewGroup parentView;
  View convertView;

  public MessageCell(View view, ViewGroup parent) {
    super(view);
    this.convertView = view;
    this.mContext = parent.getContext();
    ButterKnife.bind(this, view);
  }

  /**
   * eval must not be null.
   */
  public void wrapData(Message eval) {
    productEvalContent.setText(eval.getContent());
    productEvalTime.setText(eval.getCreatedTime());
  }

}
