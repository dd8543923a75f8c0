/*
 * Handles a broadcast by showing a short toast with the intent's action, then builds calendars for
 * 09:00, 18:00 and the current moment and prints these times to standard output. Any failure along
 * the way, such as a parse error, is caught and its stack trace printed, so the receiver never
 * throws.
 */
package dravarel.com.attendance.AlarmService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmBroadCastRecevier extends BroadcastReceiver {




    @Override
    public void onReceive(Context context, Intent intent) {

         try {

             Toast.makeText(context,"receiver = "+intent.getAction(),Toast.LENGTH_SHORT).show();

             // Parsing only a clock time leaves the date fields at the formatter's defaults (the
             // epoch day), so this value carries the time of day and nothing else.
             Date newTime = new SimpleDateFormat("HH:mm:ss").parse("09:00:00");
             Calendar calendar9am = Calendar.getInstance();
             calendar9am.setTime(newTime);


             Date newTime6 = new SimpleDateFormat("HH:mm:ss").parse("18:00:00");
             Calendar calendar6PM = Calendar.getInstance();
             calendar6PM.setTime(newTime6);


             Date rightNow = new Date();
             String currentTimeText = new SimpleDateFormat("HH:mm:ss").format(rightNow);

             Calendar calendarNow = Calendar.getInstance();
             calendarNow.setTime(rightNow);


             System.out.println("VVVV 9am ="+newTime);
             System.out.println("VVVV 6pm ="+newTime6);
             System.out.println("VVVV 9am ="+currentTimeText);


         } catch (Exception e) {
             e.printStackTrace();
         }

    }
}
