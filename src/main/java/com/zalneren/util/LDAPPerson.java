/*
 * Plain holder for a person's last name, user id and passwords.
 */
package com.zalneren.util;

public class LDAPPerson
{
    public String lastName = null;
    public String userId = null;
    public String password = null;
    public String restorePassword = null;

	public String toString()
	{
		String asTmpStr = super.toString();

		// Both password fields print as asterisks, so the text can be logged.
		asTmpStr = "LDAPPerson --> " + "\n"
				   + "lastName = " + lastName + "\n"
				   + "password = " + "*******" + "\n"
				   + "restorePassword = " + "*******" + "\n"
				   + "userId = " + userId + "\n\n";

		return(asTmpStr);
	}
}
