/*
 * Shows one ticket passed in through the launching intent and lets the user mark it as used.
 * onCreate fills the text views and then asks checkAvailable whether the ticket is already used.
 * Only if it is not used, and only while the expiry still lies in the future, onCreate starts a
 * once-per-second Timer that refreshes the countdown. The timer field is shared: setUsed and
 * onDestroy cancel it, so confirming use in the dialog stops the countdown and shows the used
 * label instead.
 */
package com.ralrerex.mozart.cocople;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrerex.mozart.cocople.dto.Ticket;
import com.ralrerex.mozart.cocople.service.TicketService;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TicketActivity extends AppCompatActivity {

    public static String TAG = "TicketActivity";
    public static String INTENT_EXTRA_PARAMS_KEY = "TICKET_PARAMS";
    private Ticket ticket;
    @BindView(R.id.ticket_title) TextView ticketTitle;
    @BindView(R.id.ticket_description)  TextView ticketDescription;
    @BindView(R.id.ticket_expire_timer)  TextView ticketExpireTimer;
    @BindView(R.id.ticket_use_condition)  TextView ticketUseCondition;
    @BindView(R.id.use_button) Button ticketUseButton;
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        ButterKnife.bind(this);

        // The launching intent must carry a Ticket under INTENT_EXTRA_PARAMS_KEY; without it
        // ticket is null and the log call below throws.
        ticket = (Ticket)getIntent().getSerializableExtra(INTENT_EXTRA_PARAMS_KEY);
        Log.d(TAG, String.format("get ticket: %d, %s, %s", ticket.getId(), ticket.getTitle(), ticket.getDescription()));
        ticketTitle.setText(ticket.getTitle());
        ticketDescription.setText(ticket.getDescription());
        ticketExpireTimer.setText(calcRemainTimeString(ticket.getExpire_at()));
        ticketUseCondition.setText(ticket.getUse_condition());

        if(checkAvailable()) {
            // Created here on the main thread so that runnables posted from the timer's background
            // thread run on the UI thread, where the views may be touched.
            final Handler uiThreadHandler = new Handler();
            //Ticketの存在期限のタイマーセット
            if (ticket.getExpire_at().after(new Date())) {
                // Kept in the field so setUsed and onDestroy can cancel the countdown.
                timer = new Timer();
                // A delay of 0 gives an immediate first tick, then one every 1000 ms.
                timer.scheduleAtFixedRate(
                        new TimerTask() {
                            @Override
                            public void run() {
                                uiThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ticketExpireTimer.setText(calcRemainTimeString(ticket.getExpire_at()));
                                    }
                                });
                                // This check runs after the post, and the posted runnable computes
                                // its text later on the UI thread, so the final refresh already
                                // shows the end-of-validity text before the timer stops itself.
                                if (ticket.getExpire_at().before(new Date())) timer.cancel();
                            }
                        }, 0, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null when the ticket was already used or already expired; cancelling here
        // stops further posts to this activity's views.
        if(timer != null)timer.cancel();
    }

    /**
     * チケットの残り時間文字列を取得
     */
    private String calcRemainTimeString(Date expire_at){
        Date now = new Date();
        // Integer division truncates, so less than a full second left, e.g. 999 ms, counts as 0
        // and takes the expired branch.
        long remainSeconds = (expire_at.getTime()-now.getTime())/1000;
        String ret;
        if(remainSeconds > 0) {
            // Worked example: 90061 seconds gives d = 1, h = (90061 - 86400) / 3600 = 1, m = (3661
            // - 3600) / 60 = 1 and s = 1, shown as 1日 01:01:01.
            int d = (int)(remainSeconds / 86400);
            int h = (int)((remainSeconds-(d*86400)) / 3600);
            int m = (int)((remainSeconds-(d*86400)-(h*3600))/60);
            // Taking remainSeconds modulo 60 gives the same seconds as subtracting the days, hours
            // and minutes.
            int s = (int)(remainSeconds % 60);
            ret = String.format("有効期間終了まで %s %02d:%02d:%02d",
                    (d > 0 ? String.format("%d日", d) : ""), h, m, s);
        }
        else{
            ret = "有効期間終了";
        }
        return ret;
    }

    /**
     * チケットを使用不可に設定
     */
    private void setUsed(){
        // Also reached from checkAvailable during onCreate, before any timer exists, so timer may
        // still be null.
        if(timer != null)timer.cancel();
        ticketExpireTimer.setText("チケット使用済");
        ticketUseButton.setEnabled(false);
    }

    /**
     * チケットが使用可能か確認
     * 使用不可ならボタン非活性にして使用済を宣言する
     */
    private boolean checkAvailable(){
        if(TicketService.useOrNot(ticket.getId())){
            // 既に使用済
            setUsed();
            return false;
        }
        return true;
    }

    @OnClick(R.id.use_button)
    public void confirmUseTicket(View v){
        new AlertDialog.Builder(this)
            .setTitle(ticketTitle.getText())
            .setMessage("チケットを使用しますか？")
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Nothing is recorded until OK is pressed; cancelling only closes the dialog
                    // and leaves the button enabled.
                    TicketService.useTicket(ticket);
                    setUsed();
                }
            })
            .setNegativeButton("キャンセル", null)
            .show();

    }
}
