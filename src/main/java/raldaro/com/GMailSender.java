/*
 * Collects the recipients, sender, subject and body through setters, then send opens an SSL SMTP
 * session on port 465 with this object as its Authenticator. When the mail library logs in, it
 * calls getPasswordAuthentication for the stored user and password. Every setter must run before
 * send: a null to fails on its length, and each entry is parsed into an InternetAddress, which
 * throws on an unparsable address.
 */
package raldaro.com;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain text mail through Gmail's SMTP server over SSL, logged in as user/password.
 */
public class GMailSender extends Authenticator {
	private final String user, password;
	private String[] to;
	private String from, subject, body;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void set_to(String[] to) {
		this.to = to;
	}

	public void set_from(String from) {
		this.from = from;
	}

	public void set_subject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Returns true once the server has accepted the message; a refusal throws.
	 */
	public boolean send() throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", "smtp.gmail.com");
		props.put("mail.smtp.port", "465");
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.ssl.enable", "true");
		MimeMessage msg = new MimeMessage(Session.getInstance(props, this));
		msg.setFrom(new InternetAddress(from));
		InternetAddress[] addresses = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++) {
			addresses[i] = new InternetAddress(to[i]);
		}
		msg.setRecipients(Message.RecipientType.TO, addresses);
		msg.setSubject(subject);
		msg.setText(body);
		// Transport.send connects, logs in and sends in one call, and reports any failure as an
		// exception, so send never returns false.
		Transport.send(msg);
		return true;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}
}
