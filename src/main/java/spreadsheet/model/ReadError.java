package spreadsheet.model;

/**
 * Why reading a spreadsheet failed: a code shown to the user and a short description.
 */
public enum ReadError {
    CONTENT_ERROR(1, "محتوای فایل با نمونه همخوانی ندارد"),
    ACCESS_ERROR(2, "فایل خوانده نشد"),
    APP_ERROR(3, "قالب فایل پشتیبانی نمی‌شود"),
    FILE_SIZE_ERROR(4, "حجم فایل بیش از حد مجاز است"),
    ROW_COUNT_ERROR(5, "تعداد ردیف‌ها بیش از حد مجاز است");

    private final int exceptionID;
    private final String exceptionDesc;

    ReadError(int exceptionID, String exceptionDesc) {
        this.exceptionID = exceptionID;
        this.exceptionDesc = exceptionDesc;
    }

    public int getExceptionID() {
        return exceptionID;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }
}
