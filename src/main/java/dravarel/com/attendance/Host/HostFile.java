/*
 * Builds the web addresses the app calls. Most methods join the shared static serverUrl to a fixed
 * action name. Some also append a query string built from the key fragments held in instance
 * fields, such as EMPID=, joined with & after a leading ?. A few addresses use a second base,
 * peopleConnectUrl, or a fixed address on another host. Every call reads serverUrl at the moment
 * it runs, so one assignment to it changes every address built afterwards.
 */
package dravarel.com.attendance.Host;

public class HostFile {


    /**
     * Static and not final, so it is shared by all instances and can be reassigned at run time.
     * Every action name below is appended directly, which needs the trailing slash.
     */
    public static String serverUrl = "https://caa-server.example/caa/";

    /**
     * Plain address with no query string. Any parameters for this action must travel in the
     * request body.
     */
    public String ppjplistPJPDetail() {

        return serverUrl + "caa_listPJP.action";
    }

    public String getDistributor() {
        return serverUrl + "caa_listDD.action";
    }

    public String saveoutletlatlong() {
        return serverUrl + "caa_saveoutletlatlong.action";
    }

    public String checkInStatus() {
        return serverUrl + "caa_listStatus.action";
    }

    public String pjpCheckIn() {
        return serverUrl + "caa_checkin.action";
    }

    public String pjpCheckOut() {
        return serverUrl + "caa_checkout.action";
    }

    /**
     * Builds its query inline with lowercase keys, instead of using the uppercase key fragments
     * below. For example, storeVisit("D1","U1") ends in
     * report_storevisit.action?dealerid=D1&userid=U1.
     */
    public String storeVisit(String dealerId, String userId) {
        return serverUrl + "report_storevisit.action?dealerid=" + dealerId + "&userid=" + userId;
    }

    //Android Login Process
    public String loginUrl() {

        return serverUrl + "lcaa_login.action";
    }

    public String listCovid19Self() {

        return serverUrl + "caa_listCovid19SelfDeclaration.action";
    }


    public String saveCovid19SelfDeclaration() {

        return serverUrl + "caa_saveCovid19SelfDeclaration.action";
    }

    public String addAttendance() {

        return serverUrl + "caa_addAttendance.action";
    }

    public String saveBlueDartCargo() {
        return serverUrl + "caa_saveBlueDartCargo.action";
    }

    public String caa_saveMorningEveningImgBlueDartMeter() {
        return serverUrl + "caa_saveMorningEveningImgBlueDartMeter.action";
    }

    public String listEmpUrl() {
        return serverUrl + "caa_listEmp.action";
    }

    public String addOutOfOffice() {
        return serverUrl + "caa_addOutofOffice.action";
    }

    public String weekNo() {
        return serverUrl + "caa_listWeekno.action";
    }

    public String getWeekDates() {
        return serverUrl + "caa_getWeekDates.action";
    }

    public String getEmpClaimWeekDetails() {
        return serverUrl + "caa_getEmpClaimWeekDetails.action";
    }

    /**
     * Complete address on a separate host that does not use serverUrl, so reassigning serverUrl
     * does not affect it.
     */
    private String profileURL = "https://hr-portal.example/worklife/mapi/emp_profile_new";

    public String getProfileURL() {
        return profileURL;
    }

    /**
     * Ends with ?, so the caller appends key=value pairs directly, with no leading separator.
     */
    private String empsalarynew = "https://hr-portal.example/worklife/mapi/emp_salary_new?";

    public String getSalaryDetails() {
        return empsalarynew;
    }

    /**
     * Like the salary address, this ends with ? and expects the caller to append the query.
     */
    private String empleavebalancenew = "https://hr-portal.example/worklife/mapi/emp_leave_balance_new?";

    public String getLeaveDetaisl() {
        return empleavebalancenew;
    }

    /**
     * Base for empProfile, empSalary and empLeaveBalance. Unlike the three fixed addresses above,
     * those three results have no trailing ?.
     */
    public String peopleConnectUrl = "https://people-portal.example/mapi/";


    /**
     * Each key fragment already includes its =, so a builder writes the key fragment, then the
     * value, then the and separator before the next key.
     */
    String EMPID = "EMPID=";
    String DATE = "DATE=";
    String and = "&";
    String questionmark = "?";


    //EMPID=<EMPID>&CLIENTID=<CLIENTID>
    public String attendanceStatusToday(String empId, String clientId) {

        // For example, attendanceStatusToday("E1","C1") gives serverUrl +
        // caa_attendanceStatus.action?EMPID=E1&CLIENTID=C1. Values are appended exactly as passed,
        // so characters with meaning in a query, such as & or =, must already be escaped. A null
        // argument becomes the text null, by Java string concatenation.
        return serverUrl + "caa_attendanceStatus.action" + questionmark
                + EMPID + empId + and
                + CLIENTID + clientId;

    }

    /**
     * The monthly status call takes no query parameters here. The caller supplies them in the
     * body, as HomeScreenMonthAttendanceRequest does with EMPID, MONTH and CLIENTID.
     */
    public String attendanceMonthlyStatus() {
        return serverUrl + "caa_attdMonthlyStatus.action";
    }

    /**
     * Query order is EMPID, DATE, CLIENTID. The date is inserted as the caller formats it; no
     * format is applied here.
     */
    public String onDutyDetailStatus(String empId, String date, String clientId) {
        return serverUrl + "caa_ooDetailStatus.action" + questionmark
                + EMPID + empId + and
                + DATE + date + and
                + CLIENTID + clientId;
    }

    /**
     * Same key order and joining as onDutyDetailStatus, but with a different action name.
     */
    public String dateWiseAttendanceStatusPresent(String empId, String date, String clientId) {
        return serverUrl + "caa_dateWiseAttendanceStatus.action" + questionmark
                + EMPID + empId + and
                + DATE + date + and
                + CLIENTID + clientId;
    }

    public String sendTLApprovalFromMember() {
        return serverUrl + "caa_sendTLAapproval.action";
    }

    /**
     * Builds a Google Distance Matrix query from one origin and one destination. For example,
     * ("12.9","77.5","13.0","77.6") gives origins=12.9,77.5 and destinations=13.0,77.6, then the
     * fixed mode, language and key parameters.
     */
    public String googleDistanceApi(String lat1, String long1, String lat2, String long2) {
        return "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + lat1 + "," + long1 + "&destinations=" + lat2 + "," + long2 + "&mode=driving&language=en-EN&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY";
    }

    /**
     * Single-parameter query: EMPID only.
     */
    public String getTLApproval(String empId) {
        return serverUrl + "caa_getTLAttdApproval.action" + questionmark
                + EMPID + empId;
    }

    /**
     * Appends seven pairs in a fixed order: EMPID, SUBEMPID, DATE, TLAPPROVAL, ATTENDANCETYPE,
     * SRNO, FROMTYPE. Each caller argument maps to the key in the same position.
     */
    public String tlApproval(String empId, String subEmpId, String date, String tlApprovalStatus, String attendanceType, String srNo, String fromType) {
        return serverUrl + "caa_tlAttdAapproval.action" + questionmark
                + EMPID + empId + and
                + SUBEMPID + subEmpId + and
                + DATE + date + and
                + TLAPPROVAL + tlApprovalStatus + and
                + ATTENDANCETYPE + attendanceType + and
                + SRNO + srNo + and
                + FROMTYPE + fromType;
    }

    /**
     * These key fragments are declared after some methods use them. That is allowed, because
     * instance fields are initialized when the object is constructed, before any method can run.
     */
    String SUBEMPID = "SUBEMPID=";
    String TLAPPROVAL = "TLAPPROVAL=";
    String ATTENDANCETYPE = "ATTENDANCETYPE=";
    String SRNO = "SRNO=";
    String ISAPPROVED = "ISAPPROVED=";
    String FROMTYPE = "FROMTYPE=";


    public String travelDetailAdd() {


        return serverUrl + "caa_addOoDetail.action";
    }

    /**
     * Two pairs, EMPID and DATE, with no client id, unlike the other onDuty screen builders.
     */
    public String setOoDetailSubmitted(String empId, String date) {
        return serverUrl + "caa_setOoDetailSubmitted.action" + questionmark
                + EMPID + empId + and
                + DATE + date;
    }

    /**
     * EMPID then CLIENTID after the action name. The same pattern is used by ooDetailsScreen2byEmp
     * below.
     */
    public String ooDetailScreen1byTl(String empId, String clientId) {
        return serverUrl + "caa_ooDetailScreen1byTL.action"
                + questionmark + EMPID + empId + and + CLIENTID + clientId;
    }

    public String ooDetailsScreen2byEmp(String empId, String clientId) {
        return serverUrl + "caa_ooDetailScreen2byEmp.action" + questionmark + EMPID + empId + and
                + CLIENTID + clientId;
    }

    /**
     * Adds DATE between EMPID and CLIENTID, giving three pairs joined by &.
     */
    public String ooDetailsScreen3byEmpDate(String empId, String date, String clientId) {
        return serverUrl + "caa_ooDetailScreen3byEmpDate.action" +
                questionmark + EMPID + empId + and + DATE + date + and + CLIENTID + clientId;
    }

    /**
     * ISAPPROVED carries whatever text the caller passes; no value is checked or mapped here.
     */
    public String saveOodScreen1byEmp(String empId, String isApproved, String clientId) {
        return serverUrl + "caa_saveOodScreen1byEmp.action" + questionmark
                + EMPID + empId + and + ISAPPROVED + isApproved + and + CLIENTID + clientId;
    }

    public String saveOodScreen2byEmpDate(String empId, String date, String isApproved, String clientId) {

        // The blank lines inside the expression do not matter. The result is the action name, ?,
        // then EMPID, DATE, ISAPPROVED and CLIENTID joined by &.
        return serverUrl + "caa_saveOOodScreen2byEmpDate.action" + questionmark

                + EMPID + empId + and
                + DATE + date + and
                + ISAPPROVED + isApproved + and
                + CLIENTID + clientId;

    }

    public String saveOodScreen3byEmpSr(String empId, String srNo, String isApproved, String clientId) {
        // Same shape as saveOodScreen2byEmpDate, with SRNO in place of DATE.
        return serverUrl + "caa_saveOodScreen3byEmpSr.action" + questionmark

                + EMPID + empId + and
                + SRNO + srNo + and
                + ISAPPROVED + isApproved + and
                + CLIENTID + clientId;
    }

    /**
     * Employee and client pair, in the same order as attendanceStatusToday.
     */
    public String getOfficeLocation(String empId, String clientId) {
        return serverUrl + "caa_get_Location.action" + questionmark
                + EMPID + empId + and + CLIENTID + clientId;
    }

    /**
     * FROMTYPE goes last. It uses the same key fragment as the last pair in tlApproval.
     */
    public String getApprovalStatus(String empId, String date, String fromType) {
        return serverUrl + "caa_getApprovalStatus.action" + questionmark + EMPID + empId + and + DATE + date + and + FROMTYPE + fromType;
    }

    /**
     * Fragments declared here are read by builders both above and below this point, including
     * CLIENTID, which is used by many earlier methods.
     */
    String DEVICEID = "DEVICEID=";
    String CLIENTID = "CLIENTID=";
    String APPVERSION = "APPVERSION=";
    String BRAND = "BRAND=";
    String PRODUCTCATEGORY = "PRODUCTCATEGORY=";
    String SKU = "SKU=";
    String OPENING = "OPENING=";
    String INWARD = "INWARD=";
    String TRANSFER = "TRANSFER=";
    String SALES = "SALES=";
    String CLOSING = "CLOSING=";

    /**
     * The last pair is the fixed text PHONETYPE=ANDROID and is not a parameter. For example,
     * ("E1","D9","5","C1") yields EMPID=E1&DEVICEID=D9&APPVERSION=5&CLIENTID=C1&PHONETYPE=ANDROID.
     */
    public String setFcmDetail(String empId, String deviceId, String appVersion, String clientId) {
        return serverUrl + "caa_setUserDetails.action" +
                questionmark
                + EMPID + empId + and
                + DEVICEID + deviceId + and
                + APPVERSION + appVersion + and
                + CLIENTID + clientId + and
                + "PHONETYPE=ANDROID";
    }

    /**
     * Reads back with EMPID alone, with no device or client id.
     */
    public String getFcmDetail(String empId) {
        return serverUrl + "caa_getUserDetails.action" + questionmark
                + EMPID + empId;
    }

    public String saveStockUrl() {
        return serverUrl + "caa_saveStock.action";
    }

    public String brandUrl() {
        return serverUrl + "caa_listBrand.action";
    }

    public String saveCovidVaccineReport() {
        return serverUrl + "caa_saveCovidVaccineReport.action";
    }

    public String flagCovidVaccineReport() {
        return serverUrl + "caa_flagCovidVaccineReport.action";
    }

    /**
     * CLIENTID first, then BRAND. A brand containing spaces or & must be escaped before it is
     * passed in.
     */
    public String listSKUCategoryUrl(String clientId, String brand) {
        return serverUrl + "caa_listSKUCategory.action" + questionmark +
                CLIENTID + clientId + and +
                BRAND + brand;
    }

    /**
     * The CATEGORY key is written inline rather than through a field. It is still joined with &
     * after BRAND.
     */
    public String listSKUNameUrl(String clientId, String brand, String category) {
        return serverUrl + "caa_listSKUName.action" + questionmark +
                CLIENTID + clientId + and +
                BRAND + brand + and +
                "CATEGORY=" + category;
    }


    public String listSKUNamewrtBrandUrl(String clientId, String brand) {
        return serverUrl + "caa_listSKUNamewrtBrand.action" + questionmark +
                CLIENTID + clientId + and +
                BRAND + brand;
    }

    public String listProductCloseUrl() {
        return serverUrl + "caa_listProductClose.action";
    }

    public String listStockUrl() {
        return serverUrl + "caa_listStock.action";
    }

    public String stateUrl() {
        return serverUrl + "caa_listState.action";
    }

    /**
     * Writes ?EMPID= inline instead of using the questionmark and EMPID fields. The result has the
     * same form.
     */
    public String stateUrlPanaLife(String empId) {
        return serverUrl + "caa_listStateEmp.action?EMPID=" + empId;
    }

    /**
     * Single STATE query pair, with the key written inline.
     */
    public String cityUrl(String state) {
        return serverUrl + "caa_listCity.action?STATE=" + state;
    }

    /**
     * Single CITY query pair, in the same inline style as cityUrl.
     */
    public String pinCodeUrl(String city) {
        return serverUrl + "caa_listPincode.action?CITY=" + city;
    }

    public String modelCategory() {
        return serverUrl + "caa_bose_listCategory.action";
    }

    public String model() {
        return serverUrl + "caa_bose_listProduct.action";
    }

    public String salesSave() {
        return serverUrl + "caa_saveBoseSales.action";
    }

    public String competationSkuSave() {
        return serverUrl + "caa_saveDaikinCompetationDisplay.action";
    }

    public String competationSkuUrl() {
        return serverUrl + "caa_listDaikinCompetationDisplay.action";
    }

    public String competationDaikinSalesUrl() {
        return serverUrl + "caa_listDaikinCompetationSales.action";
    }

    public String competationSkuAlreadySave() {
        return serverUrl + "psr_saveRecentSKUDisplay.action";
    }

    public String misUrl() {
        return serverUrl + "caa_misInvoice.action";
    }

    public String misTotalUrl() {
        return serverUrl + "caa_misTarget.action";
    }

    public String misMonthSpinnerUrl() {


        return serverUrl + "caa_targetMonth.action";

    }


    //  notification
    public String notificatioListUrl() {
        return serverUrl + "caa_listNotification.action";
    }

    public String notificatioIsViewedUrl() {
        return serverUrl + "caa_viewedNotification.action";
    }

    public String notificatioClearUrl() {
        return serverUrl + "caa_delNotification.action";
    }

    public String resignationUrl() {
        return serverUrl + "caa_saveResignDetail.action";
    }

    public String saveZeroSalesUrl() {
        return serverUrl + "caa_saveZero.action";
    }

    public String lastworkingday() {
        return serverUrl + "caa_lastWorkingDate.action";
    }

    /**
     * Returns the same address as listStockUrl.
     */
    public String listMisStock() {
        return serverUrl + "caa_listStock.action";
    }

    /**
     * Returns the same address as listProductCloseUrl.
     */
    public String productClose() {
        return serverUrl + "caa_listProductClose.action";
    }


    /**
     * Returns the same address as saveStockUrl.
     */
    public String savePzSale() {
        return serverUrl + "caa_saveStock.action";
    }


    public String competationUrl() {
        return serverUrl + "caa_listCompetationSales.action";
    }

    /**
     * Only CLIENTID goes in the query string; any sales data has to go in the body.
     */
    public String competationSave(String clientId) {
        return serverUrl + "caa_saveCompetationSales.action" + questionmark + CLIENTID + clientId;
    }

    public String saveMeterReadingUrl() {
        return serverUrl + "caa_saveBlueDartMeter.action";
    }

    public String saveNoOfPacketUrl() {
        return serverUrl + "caa_saveBlueDartPackets.action";
    }


    public String bluedartMisViewUrl() {
        return serverUrl + "caa_listBlueDartMIS.action";
    }


    public String misBlueDart() {
        return serverUrl + "caa_listBlueDartMeterMasterMIS.action";
    }

    /**
     * Returns the same action as assestSaveBlueDart. The caller's HTTP method and body are all
     * that tell the two calls apart.
     */
    public String assestListBlueDart() {
        return serverUrl + "caa_assetsBlueDart.action";
    }

    public String assestSaveBlueDart() {
        return serverUrl + "caa_assetsBlueDart.action";
    }

    public String listTLEmpValidateUrl() {
        return serverUrl + "caa_listTLEmpValidate.action";
    }

    public String saveTLEmpValidateUrl() {
        return serverUrl + "caa_saveTLEmpValidate.action";
    }


    public String saveTLSingleEmpValidateUrl() {
        return serverUrl + "caa_saveTLSingleEmpValidate.action";
    }


    public String saveVTrackerUrl() {
        return serverUrl + "caa_saveVTracker.action";
    }

    public String listMTrackerUrl() {
        return serverUrl + "opcaa_listMTracker.action";
    }


    public String  listVTracker(){
        return  serverUrl+"caa_listVTracker.action";

    }

    public String exitVTrackerUrl() {
        return serverUrl + "caa_exitVTracker.action";
    }

    public String saveVTrackerStarUrl()
    {
        return serverUrl+"caa_saveVTrackerStar.action";
    }


    public String listPTRMISVisitUrl()
    {
        return serverUrl+"caa_listPTRMISVisit.action";
    }

    public String listPTRMISUrl()
    {
        return serverUrl+"caa_listPTRMIS.action";
    }



    public String caa_listPJPDealer()
    {
        return serverUrl+"caa_listPJPDealer.action";
    }

    public String listStatewiseDealerUrl()
    {
        return serverUrl+"caa_listStatewiseDealer.action";
    }

    public String SavePhotoIDUrl()
    {
        return serverUrl+"caa_savePhotoID.action";

    }

    public String CheckPhotoIDUrl()
    {
        return serverUrl+"caa_checkPhotoID.action";
    }

    public String contestDate(String clientid) {
        return serverUrl + "caa_getContestDate.action" + questionmark + CLIENTID + clientid;
    }

    public String forceDownloadLink(){
        return serverUrl+"caa_getVersion.action";
    }

    public String newsLetterLink(){
        return serverUrl+"caa_getNewsLetter.action";
    }



    public String leaveRequest(){
        return serverUrl+"caa_saveLeaveDetails.action";
    }

    public String returnQty()
    {
        return serverUrl + "caa_returnBoseSales.action";
    }


    public String referral()
    {
        return serverUrl + "caa_saveReferralProgram.action";
    }




    public String targetandAchUrl(){
        return serverUrl+"caa_listTargetAchievement.action";
    }
    public String dateWiseStockEntry() {
        return serverUrl + "caa_getDatewiseStockEntryFlag.action";
    }


    public String seriesGet() {
        return serverUrl + "opcaa_listPIMSeries.action";
    }

    public String seriesModelGet() {
        return serverUrl + "opcaa_listPIMModel.action";
    }


    public String savePurchaseUrl() {
        return serverUrl + "opcaa_savePIMPurchase.action";
    }

    public String listPIMModelCount() {
        return serverUrl + "opcaa_listPIMModelCount.action";
    }

    public String listPIMModelIMEI() {
        return serverUrl + "opcaa_listPIMModelIMEI.action";
    }

    public String pvrtrackersliderPicUrl() {
        return serverUrl + "opcaa_saveVTracker.action";
    }

    public String misFisAttendance() {
        return serverUrl + "opcaa_listMIS.action";
    }


    public String attdstatusMis() {
        return serverUrl + "opcaa_listMISAttendance.action";
    }


    public String getStockIMEI(){
        return  serverUrl+"opcaa_getIMEIinStock.action";
    }

    public String fisPIMSalesSave() {
        return serverUrl + "opcaa_savePIMSales.action";
    }


    public String vtrackerListOnePlus() {
        return serverUrl + "opcaa_listVTracker.action";
    }


    public String listPIMModelIMEIOutward() {
        return serverUrl + "opcaa_listPIMOutModelIMEI.action";
    }

    public String listPIMModelCountOutward() {
        return serverUrl + "opcaa_listPIMOutModelCount.action";
    }

    public String savePurchaseOutwardUrl() {
        return serverUrl + "opcaa_savePIMOutPurchase.action";
    }


    public String onePlusTargetAch(){

        return serverUrl +"opcaa_misPIMTarget.action";
    }

    public String opcaa_misPIMTLTarget(){
        return serverUrl+"opcaa_misPIMTLTarget.action";
    }

    // Tells whether the employee is in week-off status or not.
    public String weekOffStatus(String empId,String clientId)
    {
        // EMPID then CLIENTID, the same order as the other employee-and-client builders.
        return  serverUrl+"caa_weekoffStatus.action"+questionmark+EMPID+empId+and+CLIENTID+clientId;
    }



    /**
     * Uses peopleConnectUrl rather than the fixed profileURL behind getProfileURL, so the two
     * methods can point at different hosts.
     */
    public String empProfile() {
        return peopleConnectUrl + "emp_profile_new";
    }

    public String empSalary() {
        return peopleConnectUrl + "emp_salary_new";
    }

    public String empLeaveBalance() {
        return peopleConnectUrl + "emp_leave_balance_new";
    }

    public String skudisplaysaveUrl() {
        return serverUrl + "caa_saveSKUDisplay.action";
    }

    public String skudisplayListUrl() {
        return serverUrl + "caa_listSKUDisplay.action";
    }

    public String skudisplayDeleteUrl() {
        return serverUrl + "caa_delSKUDisplay.action";
    }

    public String zestmoneySalesUrl(){
        return serverUrl+"caa_saveZestSales.action";
    }

    public String listZestSalesUrl(){
        return serverUrl+"caa_listZestSales.action";
    }



    public String caa_saveAKA(){
        return serverUrl+"caa_saveAKA.action";
    }

    public String listAttendanceRegularize() {
        return serverUrl + "caa_misBlueDartAttendance.action";
    }

    public String approveRegulariseAttendance() {
        return serverUrl + "caa_saveBlueDartAttendance.action";
    }


    public String saveVehicleRegistration(){
        // Ends with ?, so any query is appended by the caller without a leading separator.
        return serverUrl + "caa_saveBlueDartVehicleRegistration.action?";
    }

    public String listVehicleRegistration(){
        // Also ends with ?, like saveVehicleRegistration, leaving the query to the caller.
        return serverUrl + "caa_listBlueDartVehicleMIS.action?";
    }

    public String tataPlayPdi() {
        return serverUrl + "caa_getStoreMapped.action";
    }

    public String saveOTMDeviceInfo() {
        return serverUrl + "caa_saveOtm.action";
    }

    public String checkOTMStatus() {
        return serverUrl + "caa_otmStatus.action";
    }



}
