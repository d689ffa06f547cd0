package com.zalneren.util;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends mail through the configured SMTP host.
 * 
 */
public class Mailer {

	/**
	 * Must be set through setSMTPHost before either send method is called; otherwise they throw
	 * MessagingException.
	 */
	private static String asSMTPHost = null;

	public static void send(String asTo, String asFrom, String asSubject, File aoFile,
			String asFileName) throws MessagingException {

		if (asSMTPHost == null) {
			throw new MessagingException("SMTP Host has not been set.");
		}

		try {

			// Set the host smtp address
			Properties aoProperties = new Properties(System.getProperties());

			// The new Properties falls back to the system properties, so other mail.* settings
			// there still apply while the host is set explicitly. Session.getDefaultInstance hands
			// back the JVM-wide session built on its first call.
			aoProperties.put("mail.smtp.host", getSMTPHost());

			// create some properties and get the default Session
			Session session = Session.getDefaultInstance(aoProperties, null);

			// Instantiate a MimeMessage
			MimeMessage aoMimeMsg = new MimeMessage(session);

			// Set the from address
			aoMimeMsg.setFrom(new InternetAddress(asFrom));

			// Parse the to address
			InternetAddress[] address = InternetAddress.parse(asTo);

			// Set the recipient address
			aoMimeMsg.setRecipients(Message.RecipientType.TO, address);

			// Add the subject
			aoMimeMsg.setSubject(asSubject);

			// Create the message body part
			MimeBodyPart aoMimeBodyPart = new MimeBodyPart();

			// The file is read through the DataHandler when the message is written out, not here.
			FileDataSource aoFileDataSource = new FileDataSource(aoFile);

			// Attach the file
			aoMimeBodyPart.setDataHandler(new DataHandler(aoFileDataSource));

			// The attachment name seen by the recipient comes from asFileName, not from aoFile.
			aoMimeBodyPart.setFileName(asFileName);

			// Create a multi part message
			Multipart aoMultipart = new MimeMultipart();

			// Add the part
			aoMultipart.addBodyPart(aoMimeBodyPart);

			aoMimeMsg.setContent(aoMultipart);

			// Set the send date
			aoMimeMsg.setSentDate(new java.util.Date(System.currentTimeMillis()));

			Transport.send(aoMimeMsg);

		} catch (SendFailedException aoSendFailedException) {
			// SendFailedException extends MessagingException, so its catch must come first. Both
			// are rethrown as a plain MessagingException that carries only the toString text.
			System.out.println("Unable to send Email with the attached file.");
			throw new MessagingException(aoSendFailedException.toString());
		} catch (MessagingException aoMessagingException) {
			System.out.println("Unable to send Email with the attached file.");
			throw new MessagingException(aoMessagingException.toString());
		}
	}

	/**
	 * Text-only variant: a single body part, and no sent date is set.
	 */
	public static void send(String asTo, String asFrom, String asSubject, String asBody)
			throws MessagingException {

		if (asSMTPHost == null) {
			throw new MessagingException("SMTP Host has not been set.");
		}

		try {

			// Set the host smtp address
			Properties aoProperties = new Properties(System.getProperties());

			aoProperties.put("mail.smtp.host", getSMTPHost());

			// create some properties and get the default Session
			Session session = Session.getDefaultInstance(aoProperties, null);

			// Instantiate a MimeMessage
			MimeMessage aoMimeMsg = new MimeMessage(session);

			// Set the from address
			aoMimeMsg.setFrom(new InternetAddress(asFrom));

			// Parse the to address
			InternetAddress[] address = InternetAddress.parse(asTo);

			// Set the recipient address

			aoMimeMsg.setRecipients(Message.RecipientType.TO, address);

			// Add the subject
			aoMimeMsg.setSubject(asSubject);

			// Create the message body part
			MimeBodyPart aoMimeBodyPart = new MimeBodyPart();

			// Set the body message
			aoMimeBodyPart.setText(asBody);

			// Create a multi part message
			Multipart aoMultipart = new MimeMultipart();

			// Add the part
			aoMultipart.addBodyPart(aoMimeBodyPart);

			// Put the content in the message
			aoMimeMsg.setContent(aoMultipart);

			// Send the message
			Transport.send(aoMimeMsg);

		} catch (SendFailedException aoSendFailedException) {
			System.out.println("Emailer.send(). Unable to send Email");
			throw new MessagingException(aoSendFailedException.toString());
		} catch (MessagingException aoMessagingException) {
			System.out.println("Emailer.send(). Unable to send Email");
			throw new MessagingException(aoMessagingException.toString());
		}

	}

	public static void setSMTPHost(String aoSMTPHost) {
		asSMTPHost = aoSMTPHost;
	}

	public static String getSMTPHost() {
		return asSMTPHost;
	}

	/**
	 * Manual test run: args[0] is used as both the recipient and the sender.
	 */
	public static void main(String[] args) {
		try {
			LogWriter
					.init("C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml");
			Mailer.setSMTPHost("mail.attbi.com");
			Mailer.send(args[0], args[0], "Acme BnR Trigger 100000",
					"There was a database issue while persisting data.\n" + "Backup Event Id : "
							+ 100000 + "\n" + "Server Group Id : " + 1000000 + "\n"
							+ "Timestamp : " + (new Date()));
			System.exit(0);

		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}

	}

}
