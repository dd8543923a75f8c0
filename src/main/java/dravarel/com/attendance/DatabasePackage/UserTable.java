/*
 * Defines the app's local schema by asking Database to create each table if it is not there yet,
 * with one method per table. Creating a UserTable runs nine of these methods in turn, from
 * UserLogin through the file table. onDutyTable, SavedReport and the five USERDATA tables are made
 * only when their own methods are called. Coordinates, amounts and dates sit in text columns, so
 * they are stored as strings and must be parsed by whoever reads them.
 */
package dravarel.com.attendance.DatabasePackage;

public class UserTable {
    /**
     * Constructing the object is what creates the tables. The boolean each method returns is
     * discarded here, and each call opens its own Database.
     */
    public UserTable()
    {
        login();
        checkincheckout();
        weeklyLeaveTable();
        checkoutTable();
        fourDigitPin();
        travelAddDetails();
        getOfficeLocation();
        leaveCount();
        notification();
    }

    /**
     * UserLogin has eleven text columns, from id and user_id through the isTL flag and the client,
     * dealer, app and agency identifiers. The method returns a constant true rather than a result
     * from Database.
     */
    public boolean login()
    {
        Database createtable = new Database();

        createtable.createTableIfNotExists(
                "UserLogin",
                new String[]{
                        "id VARCHAR",
                        "user_id VARCHAR",
                        "name VARCHAR",
                        "user_password VARCHAR",
                        "usertype VARCHAR",
                        "isTL VARCHAR",
                        "client VARCHAR",
                         "client_id VARCHAR",
                        "dealer_id VARCHAR",
                        "app_id VARCHAR",
                        "agency VARCHAR"
                });
        return true;
    }
    /**
     * Check-in and check-out coordinates and times share one row, with the date split into
     * separate day, date, month and year strings instead of one date value.
     */
    public boolean checkincheckout()
    {
        Database createtable = new Database();

        createtable.createTableIfNotExists(
                "checkin_checkout",
                new String[]{
                        "id VARCHAR",
                        "checkinLat VARCHAR",
                        "checkinLng VARCHAR",
                        "checkoutLat VARCHAR",
                        "checkoutLng VARCHAR",
                        "day VARCHAR",
                        "date VARCHAR",
                        "month VARCHAR",
                        "year VARCHAR",
                        "checkinTime VARCHAR",
                        "checkoutTime VARCHAR",
                });
        return true;
    }

    /**
     * Holds only the check-out coordinates and time, with date, month and year but no day column,
     * unlike checkin_checkout.
     */
    public boolean checkoutTable()
    {
        Database createtable = new Database();

        createtable.createTableIfNotExists(
                "checkoutTable",
                new String[]{
                        "id VARCHAR",
                        "checkoutLat VARCHAR",
                        "checkoutLng VARCHAR",
                        "checkoutTime VARCHAR",
                        "date VARCHAR",
                        "month VARCHAR",
                        "year VARCHAR",
                });
        return true;
    }

    /**
     * These column names must stay equal to the keys WeeklyLeaveDataMapper.add_info writes and
     * WeeklyLeaveData reads, so renaming one means changing the other two as well.
     */
    public boolean weeklyLeaveTable()
    {
        Database createtable = new Database();
        createtable.createTableIfNotExists(
                "weeklyLeaveTable",
                new String[]{
                        "id VARCHAR",
                        "attendanceType VARCHAR",
                        "date VARCHAR",
                        "month VARCHAR",
                        "year VARCHAR",
                });
        return true;
    }

    /**
     * Both columns are text, so a pin such as 0123 keeps the leading zero that a numeric column
     * would drop.
     */
    public boolean fourDigitPin()
    {
        Database createtable = new Database();

        createtable.createTableIfNotExists(
                "fourdigitPin",
                new String[]{
                        "id VARCHAR",
                        "pin VARCHAR"
                });
        return true;
    }
    /**
     * onDutyTable is outside the constructor's sequence, so this table exists only after a caller
     * runs this method directly.
     */
    public boolean onDutyTable()
    {
        Database createtable = new Database();

        createtable.createTableIfNotExists(
                "onDutyTable",
                new String[]{
                        "id VARCHAR",
                        "visitFor VARCHAR",
                        "location VARCHRA"
                });
        return true;
    }
    /**
     * These eight column names match the keys TravelAddDetailDataMapper.add_info inserts. amount
     * is text, so a value like 12.50 comes back as the string "12.50" and must be parsed before
     * any arithmetic.
     */
    public boolean travelAddDetails()
    {
        Database createtable = new Database();

        createtable.createTableIfNotExists(
                "travelAddDetails",
                new String[]{
                        "id VARCHAR",
                        "id_layout VARCHAR",
                        "transportType VARCHAR",
                        "distance VARCHRA",
                        "amount VARCHAR",
                        "proof VARCHAR",
                        "srNo VARCHAR",
                        "filename VARCHAR"
                });
        return true;
    }

    /**
     * Address, location, lat and lng are all text, so coordinates are parsed on read, for example
     * the string "19.07" into a double.
     */
    public boolean getOfficeLocation()
    {
        Database createtable = new Database();

        createtable.createTableIfNotExists(
                "officeLocation",
                new String[]{
                        "id VARCHAR",
                        "address VARCHAR",
                        "location VARCHAR",
                        "lat VARCHAR",
                        "lng VARCHAR"
                });
        return true;
    }

    /**
     * Totals, leave taken and balances for paid and sick leave are separate columns, and nothing
     * here derives one from another. A writer must keep them consistent, for example a total of 12
     * and 4 taken with a balance of 8.
     */
    public boolean leaveCount()
    {
        Database createtable = new Database();

        createtable.createTableIfNotExists(
                "leaveTable",
                new String[]{
                        "id VARCHAR",
                        "total_paid_leave VARCHAR",
                        "total_sick_leave VARCHAR",
                        "paid_leave_taken VARCHAR",
                        "sick_leave_taken VARCHAR",
                        "paid_bal_leave VARCHAR",
                        "sick_bal_leave VARCHAR",
                        "last_leave_date VARCHAR"
                });
        return true;
    }
        /**
         * Despite the method name, the table made here is named file, with id and hasFile columns.
         */
        public boolean notification()
    {
        Database createtable = new Database();

        createtable.createTableIfNotExists(
                "file",
                new String[]{
                        "id VARCHAR",
                        "hasFile VARCHAR"
                });
        return true;
    }

    /**
     * Columns describe a shop audit: shop and dealer identifiers, the audit date with in and out
     * times, the model name, initial and final prices each with its time, a status, and proof
     * image and audio references.
     */
    public boolean savedreport()
    {
        Database createtable1 = new Database();
        createtable1.createTableIfNotExists(
                "SavedReport",
                new String[]{
                        "SHOPID",
                        "SHOPNAME",
                        "DEALERCODE",
                        "AUDITDATE",
                        "AUDITINTIME",
                        "AUDITOUTTIME",
                        "MODELNAME",
                        "INITIALPRICE",
                        "FINALPRICE",
                        "TIMEINITIALPRICE",
                        "TIMEFINALPRICE",
                        "STATUS",
                        "PROOFIMAGE",
                        "PROOFAUDIO"
                }
        );
        return  true;
    }
    /**
     * The profile methods split user data across USERDATA through USERDATA5, and ID is the only
     * column all five share. This first table holds the name parts, PASS and two address lines.
     */
    public boolean profile1()
    {
        Database createtable1 = new Database();
        createtable1.createTableIfNotExists(
                "USERDATA",
                new String[]{
                        "ID VARCHAR",
                        "FNAME  VARCHAR",
                        "MNAME VARCHAR",
                        "LNAME VARCHAR",
                        "PASS  VARCHAR",
                        "ADD1  VARCHAR",
                        "ADD2  VARCHAR",

                }
        );
        return  true;
    }

    public boolean profile2()
    {
        Database createtable2 = new Database();

        createtable2.createTableIfNotExists(
                "USERDATA2",
                new String[]{
                        "ID VARCHAR",
                        "COUNTRY VARCHAR",
                        "STATE VARCHAR",
                        "CITY VARCHAR",
                        "ZIPCODE VARCHAR",
                        "LANGUAGE VARCHAR",
                        "PHONE1 VARCHAR",
                        "PHONE2 VARCHAR",
                }
        );
        return  true;
    }

    public boolean profile3()
    {
        Database createtable2 = new Database();

        createtable2.createTableIfNotExists(
                "USERDATA3",
                new String[]{
                        "ID VARCHAR",
                        "ACCHOLDERNAME VARCHAR",
                        "ACCNUMBER VARCHAR",
                        "ACCTYPE VARCHAR",
                        "BANKNAME VARCHAR",
                        "IFSC VARCHAR",
                        "MICR VARCHAR",
                        "BRANCHADD VARCHAR",
                }
        );
        return true;
    }

    /**
     * USERDATA4 and USERDATA5 each have their own STATUS column, so a status written to one table
     * is not visible in the other.
     */
    public boolean profile4()
    {
        Database createtable2 = new Database();

        createtable2.createTableIfNotExists(
                "USERDATA4",
                new String[]{
                        "ID VARCHAR",
                        "PAN VARCHAR",
                        "RESUME VARCHAR",
                        "DL VARCHAR",
                        "SPEAK VARCHAR",
                        "REGIONAL VARCHAR",
                        "STATUS VARCHAR",
                        "FBLINK VARCHAR",
                }
        );
        return true;
    }

    /**
     * Height is stored twice, as MHEIGHT and CMHEIGHT, alongside the other personal fields, and
     * all values are text.
     */
    public boolean profile5()
    {
        Database createtable2 = new Database();

        createtable2.createTableIfNotExists(
                "USERDATA5",
                new String[]{
                        "ID VARCHAR",
                        "BDAY VARCHAR",
                        "GENDER VARCHAR",
                        "MHEIGHT VARCHAR",
                        "CMHEIGHT VARCHAR",
                        "WEIGHT VARCHAR",
                        "INCOME VARCHAR",
                        "EDUCATION VARCHAR",
                        "STATUS VARCHAR",
                        "CHILD VARCHAR"
                }
        );
        return true;
    }
}
