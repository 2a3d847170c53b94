/*
 * The reminder's fields are set only through the constructor and have no getters or setters, so
 * Gson reads the private fields directly when it builds the JSON. The nested CheckMode enum holds
 * the numeric codes for the paid and received cases.
 */
package reminders;

/**
 * One cheque reminder sent to the Yadavar app ("AddCheck"), serialised with Gson: the amount,
 * due date (epoch ms), text, colour, whether the cheque is paid or received, and its state.
 */
public class CheckModeType {
    /**
     * Boxed so it can be null; by default Gson leaves null fields out, while primitive fields such
     * as bankId are always written, as 0 or false when unset.
     */
    private Long id;
    private double amount;
    private long dueDate;
    private int bankId;
    private String bankName;
    private int contactId;
    private String contactName;
    private long remindTime;
    private String description;
    private String serialNumber;
    private int repeatType;
    private int remindDaysBefore;
    private String accountNumber;
    private String sayadId;
    private String payee;
    private String imagePath;
    private String color;
    private int checkMode;
    private String status;
    private boolean notificationEnabled;
    private int remindCount;
    private String tags;
    private long createdTime;

    /**
     * Takes all 23 values in field order and stores them as given, with no checks or defaults.
     */
    public CheckModeType(Long id, double amount, long dueDate, int bankId, String bankName, int contactId, String contactName, long remindTime, String description, String serialNumber, int repeatType, int remindDaysBefore, String accountNumber, String sayadId, String payee, String imagePath, String color, int checkMode, String status, boolean notificationEnabled, int remindCount, String tags, long createdTime) {
        this.id = id;
        this.amount = amount;
        this.dueDate = dueDate;
        this.bankId = bankId;
        this.bankName = bankName;
        this.contactId = contactId;
        this.contactName = contactName;
        this.remindTime = remindTime;
        this.description = description;
        this.serialNumber = serialNumber;
        this.repeatType = repeatType;
        this.remindDaysBefore = remindDaysBefore;
        this.accountNumber = accountNumber;
        this.sayadId = sayadId;
        this.payee = payee;
        this.imagePath = imagePath;
        this.color = color;
        this.checkMode = checkMode;
        this.status = status;
        this.notificationEnabled = notificationEnabled;
        this.remindCount = remindCount;
        this.tags = tags;
        this.createdTime = createdTime;
    }

    /**
     * Whether the cheque is one the user pays or one the user receives.
     */
    public enum CheckMode {
        /**
         * getCheckModeValue gives 0 for Paid and 1 for Received, an int that fits the int
         * checkMode field, whereas Gson would write the enum itself by name.
         */
        Paid(0),
        Received(1);

        private final int checkModeValue;

        CheckMode(int checkModeValue) {
            this.checkModeValue = checkModeValue;
        }

        public int getCheckModeValue() {
            return checkModeValue;
        }
    }
}
