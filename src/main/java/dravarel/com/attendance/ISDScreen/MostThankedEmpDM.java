package dravarel.com.attendance.ISDScreen;

public class MostThankedEmpDM {

    String category;
    String model;

    public MostThankedEmpDM(String category, String model) {
        this.category = category;
        this.model = model;
    }

    public String getCategory() {
        return category;
    }

    public String getModel() {
        return model;
    }
}
