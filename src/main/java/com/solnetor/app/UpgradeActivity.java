/*
 * Shows an upgrade prompt driven by Bugly Beta. onCreate fills the title and feature text from the
 * upgrade info, labels the start button from the current task status, and registers a download
 * listener. The start button begins the download and swaps the button row for a progress area.
 * Listener callbacks then refresh the label and percentage until completion brings the buttons
 * back, and the listener is removed in onDestroy.
 */
package com.solnetor.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends Activity {

    private Button cancel;
    private Button start;
    private TextView title, content, tv, tv_progress;
    private ProgressBar details_progress;
    private LinearLayout ll;
    private RelativeLayout rl;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView(R.layout.activity_upgrade);
        tv = getView(R.id.tv);
        title=getView(R.id.title);
        content=getView(R.id.content);
        cancel=getView(R.id.cancel);
        start=getView(R.id.start);
        details_progress = getView(R.id.details_progress);
        ll = getView(R.id.ll);
        rl = getView(R.id.rl);
        tv_progress = getView(R.id.tv_progress);

        updateBtn(Beta.getStrategyTask());
        // The layout's existing texts are kept and the values are appended, so the layout supplies
        // the labels.
        tv.setText(tv.getText().toString()  + Beta.getStrategyTask().getSavedLength());
        title.setText(title.getText().toString()+ Beta.getUpgradeInfo().title );
        content.setText(content.getText().toString()+"\n"+ Beta.getUpgradeInfo().newFeature );

        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//更新，点击
                DownloadTask task = Beta.startDownload();
                updateBtn(task);
                // 2: downloading
                if (task.getStatus() == 2) {
                    // A running download hides the button row and shows the progress area instead.
                    ll.setVisibility(View.GONE);
                    rl.setVisibility(View.VISIBLE);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//取消更新，点击
                // Cancelling also stops any running download before the screen closes.
                Beta.cancelDownload();
                UpgradeActivity.this.finish();
            }
        });

        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {//接收更新包，更新进度
                updateBtn(task);
                // The percentage is savedLength divided by the upgrade fileSize, times 100,
                // truncated to int: 2,500,000 of 10,000,000 bytes gives 25%. The same value is
                // given to the progress bar below.
                tv_progress.setText((int)((Double.parseDouble(task.getSavedLength()+"")/Double.parseDouble(Beta.getUpgradeInfo().fileSize+""))*100)+"%");
                details_progress.setProgress((int)((Double.parseDouble(task.getSavedLength()+"")/Double.parseDouble(Beta.getUpgradeInfo().fileSize+""))*100));
            }

            @Override
            public void onCompleted(DownloadTask task) {//完成更新
                updateBtn(task);
                // Completion restores the button row, whose start label updateBtn has just set for
                // the new status.
                ll.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {//更新失败
                updateBtn(task);
                tv.setText("failed");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops download callbacks from updating this activity's views after it is
        // gone.
        Beta.unregisterDownloadListener();
    }


    // status: 0 init, 1 complete, 2 downloading, 3 paused, 4/5 restart
    public void updateBtn(final DownloadTask task) {
        // Statuses not listed leave the label as it was.
        switch (task.getStatus()) {
            case 0:
            case 4:
            case 5: {
                start.setText("立即更新");
            }
            break;
            case 1:
                start.setText("安装");
                break;
            case 2:
                start.setText("暂停");
                break;
            case 3:
                start.setText("继续下载");
                break;
        }
    }
    public <T extends View> T getView(int id) {
        // Unchecked cast: the caller's expected type must match the view in the layout, or a
        // ClassCastException follows at the assignment.
        return (T) findViewById(id);
    }
}
