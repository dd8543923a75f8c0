/*
 * Converts between English month names and two-digit month numbers in both directions using
 * chained case-insensitive comparisons. Unmatched input shows a short toast on the given context
 * and returns "00" instead of throwing.
 */
package dravarel.com.attendance.UtilityClass;

import android.content.Context;
import android.widget.Toast;

public class MonthConverter {
    /**
     * Accepts full or three-letter names in any case, so "feb" and "FEBRUARY" both return "02". A
     * null name throws NullPointerException at the first comparison.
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
     * Single-digit months match with or without a leading zero, so "3" and "03" both give "March".
     * Months 10 to 12 match only their two-digit form. Input is neither trimmed nor parsed, so
     * "003" or " 3" fail, and a null value throws NullPointerException.
     */
    public String monthValueToName(Context context, String monthValue){

        if (monthValue.equalsIgnoreCase("01") || monthValue.equalsIgnoreCase("1")){
            return "January";
        }else if (monthValue.equalsIgnoreCase("02") || monthValue.equalsIgnoreCase("2")){
            return "February";
        }else if (monthValue.equalsIgnoreCase("03") || monthValue.equalsIgnoreCase("3")){
            return "March";
        }else if (monthValue.equalsIgnoreCase("04") || monthValue.equalsIgnoreCase("4")){
            return "April";
        }else if (monthValue.equalsIgnoreCase("05") || monthValue.equalsIgnoreCase("5")){
            return "May";
        }else if (monthValue.equalsIgnoreCase("06") || monthValue.equalsIgnoreCase("6")){
            return "June";
        }else if (monthValue.equalsIgnoreCase("07") || monthValue.equalsIgnoreCase("7")){
            return "July";
        }else if (monthValue.equalsIgnoreCase("08") || monthValue.equalsIgnoreCase("8")){
            return "August";
        }else if (monthValue.equalsIgnoreCase("09") || monthValue.equalsIgnoreCase("9")){
            return "September";
        }else if (monthValue.equalsIgnoreCase("10") || monthValue.equalsIgnoreCase("10")){
            return "October";
        }else if (monthValue.equalsIgnoreCase("11") || monthValue.equalsIgnoreCase("11")){
            return "November";
        }else if (monthValue.equalsIgnoreCase("12") || monthValue.equalsIgnoreCase("12")){
            return "December";
        }else {
            Toast.makeText(context, "No month found", Toast.LENGTH_SHORT).show();
        }
        // The fallback is "00" rather than a month name, so callers that expect a name need to
        // check for it.
        return "00";
    }
}
