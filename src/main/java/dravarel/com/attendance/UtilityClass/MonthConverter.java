package dravarel.com.attendance.UtilityClass;

import android.content.Context;
import android.widget.Toast;

public class MonthConverter {
    /**
     * Maps a full or three-letter month name, any case, to a two-digit string: "sep" or
     * "September" gives "09". An unknown name shows a toast and returns "00", so callers must test
     * for "00". A null name throws before any check.
     */
    public String monthNameToValue(Context context, String monthName){

        if (monthName.equalsIgnoreCase("January") || monthName.equalsIgnoreCase("Jan")){
            return "01";
        }else if (monthName.equalsIgnoreCase("February") || monthName.equalsIgnoreCase("Feb")){
            return "02";
        }else if (monthName.equalsIgnoreCase("March") || monthName.equalsIgnoreCase("Mar")){
            return "03";
        }else if (monthName.equalsIgnoreCase("April") || monthName.equalsIgnoreCase("Apr")){
            return "04";
        }else if (monthName.equalsIgnoreCase("May") || monthName.equalsIgnoreCase("May")){
            return "05";
        }else if (monthName.equalsIgnoreCase("June") || monthName.equalsIgnoreCase("Jun")){
            return "06";
        }else if (monthName.equalsIgnoreCase("July") || monthName.equalsIgnoreCase("Jul")){
            return "07";
        }else if (monthName.equalsIgnoreCase("August") || monthName.equalsIgnoreCase("Aug")){
            return "08";
        }else if (monthName.equalsIgnoreCase("September") || monthName.equalsIgnoreCase("Sep")){
            return "09";
        }else if (monthName.equalsIgnoreCase("October") || monthName.equalsIgnoreCase("Oct")){
            return "10";
        }else if (monthName.equalsIgnoreCase("November") || monthName.equalsIgnoreCase("Nov")){
            return "11";
        }else if (monthName.equalsIgnoreCase("December") || monthName.equalsIgnoreCase("Dec")){
            return "12";
        }else {
            Toast.makeText(context, "No monthName found", Toast.LENGTH_SHORT).show();
        }
        return "00";
    }

    /**
     * Maps "1"–"12", with or without a leading zero for 1–9, to the full month name: "7" or "07"
     * gives "July". Other input, such as "13" or " 7", shows a toast and returns "00" rather than
     * a name. A null value throws.
     */
    public String monthValueToName(Context context, String monthName){

        if (monthName.equalsIgnoreCase("01") || monthName.equalsIgnoreCase("1")){
            return "January";
        }else if (monthName.equalsIgnoreCase("02") || monthName.equalsIgnoreCase("2")){
            return "February";
        }else if (monthName.equalsIgnoreCase("03") || monthName.equalsIgnoreCase("3")){
            return "March";
        }else if (monthName.equalsIgnoreCase("04") || monthName.equalsIgnoreCase("4")){
            return "April";
        }else if (monthName.equalsIgnoreCase("05") || monthName.equalsIgnoreCase("5")){
            return "May";
        }else if (monthName.equalsIgnoreCase("06") || monthName.equalsIgnoreCase("6")){
            return "June";
        }else if (monthName.equalsIgnoreCase("07") || monthName.equalsIgnoreCase("7")){
            return "July";
        }else if (monthName.equalsIgnoreCase("08") || monthName.equalsIgnoreCase("8")){
            return "August";
        }else if (monthName.equalsIgnoreCase("09") || monthName.equalsIgnoreCase("9")){
            return "September";
        }else if (monthName.equalsIgnoreCase("10") || monthName.equalsIgnoreCase("10")){
            return "October";
        }else if (monthName.equalsIgnoreCase("11") || monthName.equalsIgnoreCase("11")){
            return "November";
        }else if (monthName.equalsIgnoreCase("12") || monthName.equalsIgnoreCase("12")){
            return "December";
        }else {
            Toast.makeText(context, "No month found", Toast.LENGTH_SHORT).show();
        }
        return "00";
    }
}
