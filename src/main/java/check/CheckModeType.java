package check;

/**
 * One cheque reminder for the Yadavar app. GroupAdapter builds one per cheque of a group, Gson
 * turns each into JSON, and the list goes to Yadavar's provider in a single "AddCheck" call.
 */
public class CheckModeType {
    public Integer id;
    public double amount;
    public long dueDate;
    public int bankId;
    public String bankName;
    public int accountId;
    public String accountNumber;
    public long contactId;
    public String description;
    public String serialNumber;
    public int repeatCount;
    public int remindBeforeMinutes;
    public String imagePath;
    public String sayadId;
    public String ownerName;
    public String ownerNationalId;
    public String color;
    public String checkMode;
    public String status;
    public boolean notificationEnabled;
    public int groupId;
    public String groupName;
    public long createdAt;

    public CheckModeType(Integer id, double amount, long dueDate, int bankId, String bankName, int accountId, String accountNumber, long contactId, String description, String serialNumber, int repeatCount, int remindBeforeMinutes, String imagePath, String sayadId, String ownerName, String ownerNationalId, String color, String checkMode, String status, boolean notificationEnabled, int groupId, String groupName, long createdAt) {
        this.id = id;
        this.amount = amount;
        this.dueDate = dueDate;
        this.bankId = bankId;
        this.bankName = bankName;
        this.accountId = accountId;
        this.accountNumber = accountNumber;
        this.contactId = contactId;
        this.description = description;
        this.serialNumber = serialNumber;
        this.repeatCount = repeatCount;
        this.remindBeforeMinutes = remindBeforeMinutes;
        this.imagePath = imagePath;
        this.sayadId = sayadId;
        this.ownerName = ownerName;
        this.ownerNationalId = ownerNationalId;
        this.color = color;
        this.checkMode = checkMode;
        this.status = status;
        this.notificationEnabled = notificationEnabled;
        this.groupId = groupId;
        this.groupName = groupName;
        this.createdAt = createdAt;
    }

    /**
     * Whether the cheque is one the user pays or one the user receives.
     */
    public enum CheckMode {
        Paid("PAID"),
        Received("RECEIVED");

        private final String checkModeValue;

        CheckMode(String checkModeValue) {
            this.checkModeValue = checkModeValue;
        }

        public String getCheckModeValue() {
            return checkModeValue;
        }
    }
}
