/*
 * Writes and reads local tables through the data mappers and Database directly, with no screen
 * involved. A UserTable is constructed before each test. The tests round-trip a login row, check
 * data_exists on empty, missing, filled and emptied tables, update a leave row in place, and read
 * back a login id that has no row.
 */
package dravarel.com.attendance.DatabasePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local tables as the screens use them, through the app's data mappers. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    public void createTables() {
        // Construction runs before each test and is needed before any mapper call below.
        new UserTable();
    }

    @Test
    public void loginRowIsReadBackWithEveryField() {
        LoginData login = new LoginData();
        login.id = "1"; login.user_id = "E100"; login.name = "Asha"; login.user_password = "pw";
        login.user_type = "ISD"; login.isTl = "Y"; login.client = "Bose"; login.client_id = "146";
        login.dealer_id = "D7"; login.app_id = "3"; login.agency = "Multiplier";
        new LoginDataMapper().add_info(login);

        // Every field written is read back by the id "1".
        LoginData read = new LoginDataMapper().getInfo("1");
        assertEquals("E100", read.user_id);
        assertEquals("Asha", read.name);
        assertEquals("pw", read.user_password);
        assertEquals("ISD", read.user_type);
        assertEquals("Y", read.isTl);
        assertEquals("Bose", read.client);
        assertEquals("146", read.client_id);
        assertEquals("D7", read.dealer_id);
        assertEquals("3", read.app_id);
        assertEquals("Multiplier", read.agency);
        // A single add_info leaves exactly one row.
        assertEquals(1, new LoginDataMapper().row_count());
    }

    @Test
    public void dataExistsIsFalseForEmptyAndMissingTables() {
        Database db = new Database();
        // An empty table and a table that does not exist both give false, rather than an error for
        // the missing one.
        assertFalse(db.data_exists("UserLogin"));
        assertFalse(db.data_exists("noSuchTable"));
        FourDigitPinData pin = new FourDigitPinData();
        pin.id = "1"; pin.pin = "1234";
        new FourDigitPinDataMapper().add_info(pin);
        assertTrue(db.data_exists("fourdigitPin"));
        // deleteAllRow empties the table, so data_exists turns false again.
        db.deleteAllRow("fourdigitPin");
        assertFalse(db.data_exists("fourdigitPin"));
    }

    @Test
    public void leaveRowIsUpdatedInPlace() {
        LeaveData leave = new LeaveData();
        leave.id = "1"; leave.total_paid_leave = "12"; leave.paid_leave_taken = "0"; leave.paid_bal_leave = "12";
        LeaveDataMapper mapper = new LeaveDataMapper();
        mapper.add_info(leave);
        leave.paid_leave_taken = "1"; leave.paid_bal_leave = "11";
        // update rewrites the row with id "1" rather than adding a second row. The unchanged total
        // of 12 survives, and row_count stays at 1.
        mapper.update(leave);

        LeaveData read = mapper.getInfo("1");
        assertEquals("1", read.paid_leave_taken);
        assertEquals("11", read.paid_bal_leave);
        assertEquals("12", read.total_paid_leave);
        assertEquals(1, mapper.row_count());
    }

    @Test
    public void fetchRowWithNoMatchIsEmpty() {
        assertTrue(new Database().fetchRow("UserLogin", "id", "1").isEmpty());
        // With no matching row, getInfo still returns an object, whose fields stay null.
        assertEquals(null, new LoginDataMapper().getInfo("1").client_id);
    }
}
