package dravarel.com.attendance.TravelApprovalChargeDetailsScreen;

public class TravelApprovalChargeDataModel {
}
