package payment;

/**
 * Which screen PaymentAct opens with: the store's product list, or restoring licences by phone.
 */
public enum PaymentMode
{
	STORE_WAITING,
	INFO_RECOVERY_MODE
}
