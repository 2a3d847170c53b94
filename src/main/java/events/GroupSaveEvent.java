package events;

/**
 * Posted when a check or invoice group has been saved, so that its list and info sheet refresh.
 */
public class GroupSaveEvent
{
	private final int groupId;
	private final String type;

	public GroupSaveEvent(int groupId, String type)
	{
		this.groupId = groupId;
		this.type = type;
	}

	public int getGroupId()
	{
		return groupId;
	}

	/** "CHECK" or "INVOICE". */
	public String getType()
	{
		return type;
	}
}
