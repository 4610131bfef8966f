/*
 * A non-cancelable alert offering an app update. Pressing its button opens a horizontal progress
 * dialog and downloads the file at the given URL on a background thread. The file is saved to
 * external storage under the app's name, and the progress percentage updates as bytes arrive. When
 * the download finishes, a Handler post closes the progress dialog and launches the package
 * installer on that file. On an IOException the progress dialog closes, a network-error toast
 * appears and the alert is shown again. Copying continues only while updateFlag equals
 * UPDATE_START.
 */
package com.talveto.zsgandroid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.App;
import com.talveto.zsgandroid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateDialog extends AlertDialog {
    /**
     * These two constants are the only values updateFlag takes: start means keep copying, stop
     * means end the loop and skip installing.
     */
    protected static final boolean UPDATE_START = true;
    protected static final boolean UPDATE_STOP = false;
    private boolean updateFlag = UPDATE_START;
    private Context mContext;
    private Activity parent;
    private ProgressDialog pBar;

    /**
     * The Handler binds to the looper of the thread that builds the dialog, so posts from the
     * download thread run there.
     */
    private Handler haveDownloadHandler = new Handler();

    public UpdateDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Outside taps and back presses are disabled, so the positive button is the only way to leave
     * the alert; AlertDialog buttons dismiss the alert before the download starts.
     */
    public void show(String title, String content, String positiveButton, final String URL) {

        super.setTitle(title);
        super.setMessage(content);
        super.setCanceledOnTouchOutside(false);
        super.setCancelable(false);
        super.setButton(AlertDialog.BUTTON_POSITIVE, positiveButton, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadAppFileAndshowProgressBar(URL);
            }
        });

        super.show();
    }

    /*
     * Download app files and show dialog
     */
    private void downloadAppFileAndshowProgressBar(String URL) {
        pBar = new ProgressDialog(mContext);
        pBar.setTitle("正在下载，请稍后...");
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setCanceledOnTouchOutside(false);
        pBar.setCancelable(false);
        // A null number format hides the "current/max" counter and leaves only the percentage.
        pBar.setProgressNumberFormat(null);
        downloadAppFile(URL);
    }


    public void setActivity(Activity tmpParent) {
        parent = tmpParent;
    }

    private void downloadAppFile(final String Url_appFile) {
        // The progress dialog is shown before the worker thread starts, so it is visible from the
        // first byte.
        pBar.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(Url_appFile);

                    HttpResponse response = client.execute(get);

                    HttpEntity entity = response.getEntity();

                    if (entity != null) {
                        long length = entity.getContentLength();

                        InputStream is = entity.getContent();
                        // installNewApk rebuilds exactly this path, so both must use the same
                        // directory and app name.
                        File file = new File(Environment.getExternalStorageDirectory(), App.getInstance().getAppName());

                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch;
                        int cnt = 0;
                        pBar.setProgress(0);
                        do {
                            ch = is.read(buf);
                            // read returns -1 at end of stream, and the loop also stops on 0.
                            if (ch <= 0)
                                break;
                            fileOutputStream.write(buf, 0, ch);
                            cnt += ch;
                            // Percentage equals bytes copied times 100 divided by the content
                            // length; for example, 512000 of 2048000 bytes gives 25.
                            pBar.setProgress((int) (cnt * 100.0f / length));
                        } while (updateFlag == UPDATE_START);

                        is.close();
                        fileOutputStream.close();

                        // The installer is started only when the loop ended without updateFlag
                        // being switched to stop.
                        if (updateFlag == UPDATE_START) {
                            haveDownload();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed download closes the progress bar, says so and offers the update again.
                    haveDownloadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pBar.cancel();
                            ComFuncs.myToast(mContext, R.string.network_error);
                            // The no-argument show redisplays this alert with the title, message
                            // and button set earlier, so the user can retry.
                            show();
                        }
                    });
                }
            }
        }.start();

    }

    private void haveDownload() {
        // 下载完毕后，取消等待进度框，然后安装新版本
        haveDownloadHandler.post(new Runnable() {
            @Override
            public void run() {
                pBar.cancel();

                installNewApk();
            }
        });
    }


    /*
     * Run install intent
     */
    private void installNewApk() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Uses the same file as the download step. The Android package-archive MIME type routes
        // the intent to the system installer.
        i.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), App.getInstance().getAppName())),
                "application/vnd.android.package-archive");
        mContext.startActivity(i);

    }


}
