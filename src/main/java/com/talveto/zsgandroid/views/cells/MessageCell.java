/*
 * Holds one message row and shows a message's content and creation time in its two TextViews.
 */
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

public class MessageCell extends RecyclerView.ViewHolder {

  @Bind(R.id.message_time)
  TextView messageTime;
  @Bind(R.id.message_content)
  TextView messageContent;

  Context mContext;
  ViewGroup parentView;
  View convertView;

  /**
   * The views are bound once here. wrapData only changes their text, so it can be called again
   * each time the holder is reused.
   */
  public MessageCell(View view, ViewGroup parent) {
    super(view);
    this.convertView = view;
    this.mContext = parent.getContext();
    ButterKnife.bind(this, view);
  }

  /**
   * message must not be null.
   */
  public void wrapData(Message message) {
    messageContent.setText(message.getContent());
    messageTime.setText(message.getCreatedTime());
  }

}
