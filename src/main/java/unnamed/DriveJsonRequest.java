/*
 * Base for Drive API requests whose body is a JSON object. The constructor wraps the content in a
 * t73 before passing it to z0, and the set overrides return this so calls can be chained. When a
 * response fails, newExceptionOnError builds an mn2 whose message starts with su2's summary of the
 * response. For an unsuccessful JSON response with a body, the summary is followed by the
 * pretty-printed error object read from its error field; for any other response it is followed by
 * the raw body text.
 */
package unnamed;

import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonErrorContainer;
import com.google.api.services.drive.Drive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Pattern;

public abstract class DriveJsonRequest extends z0
{
	private final Object jsonContent;

	public DriveJsonRequest(Drive drive, String requestMethod, String uriTemplate, Object jsonContent, Class responseClass)
	{
		super(drive, requestMethod, uriTemplate, buildContent(drive, jsonContent), responseClass);
		this.jsonContent = jsonContent;
	}

	/**
	 * Null content yields no body. Otherwise the object is wrapped with the client's JSON factory,
	 * and the wrapper key is set to data only when the client's object parser has a non-empty set
	 * b; otherwise it is left null.
	 */
	private static t73 buildContent(Drive drive, Object jsonContent)
	{
		t73 content = null;
		if (jsonContent != null)
		{
			content = new t73(drive.getJsonFactory(), jsonContent);
			String wrapperKey = null;
			if (!Collections.unmodifiableSet(drive.getObjectParser().b).isEmpty())
			{
				wrapperKey = "data";
			}

			content.l = wrapperKey;
		}

		return content;
	}

	public b1 getAbstractGoogleClient()
	{
		return ((b1) super.getAbstractGoogleClient());
	}

	public Object getJsonContent()
	{
		return this.jsonContent;
	}

	@Override
	public mn2 newExceptionOnError(ru2 response)
	{
		n73 jsonFactory = this.getAbstractGoogleClient().getJsonFactory();
		int statusCode = response.f;
		ju2 headers = response.h.c;
		// b90.e receives whether the status code is non-negative. The getClass calls dereference
		// the headers and the factory, so a null in either throws NullPointerException here.
		b90.e(statusCode >= 0);
		headers.getClass();
		jsonFactory.getClass();
		GoogleJsonError details = null;
		String detailString = null;
		try
		{
			// only an unsuccessful JSON response with content is parsed for an error object
			boolean isJsonError = false;
			// The JSON-error branch needs three things: ka0.B must reject the status code, the
			// content type must match application/json in both its a and b parts ignoring case,
			// and the body stream must be non-null.
			if (!ka0.B(response.f))
			{
				String contentType = response.c;
				Pattern mediaTypePattern = ku2.e;
				if (contentType != null)
				{
					ku2 jsonType = new ku2("application/json; charset=UTF-8");
					ku2 responseType = new ku2(contentType);
					isJsonError = jsonType.a.equalsIgnoreCase(responseType.a)
							&& jsonType.b.equalsIgnoreCase(responseType.b)
							&& response.b() != null;
				}
			}

			if (isJsonError)
			{
				cq2 parser = null;
				try
				{
					InputStream stream = response.b();
					aq2 factory = ((aq2) jsonFactory);
					InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
					parser = new cq2(factory, new r83(reader));
					e93 token = parser.k;
					// The current token k is used if it is set; otherwise n() advances to the
					// first token. If both give null, details stay null and the message carries
					// only the summary.
					if (token == null)
					{
						token = parser.n();
					}

					if (token != null)
					{
						parser.E(Collections.singleton("error"));
						// E looks for the error key, and parsing goes ahead only when the parser
						// is not left standing at END_OBJECT.
						if (parser.k != e93.END_OBJECT)
						{
							details = (GoogleJsonError) parser.u(GoogleJsonError.class);
							detailString = details.toPrettyString();
						}
					}
				}
				catch (IOException e)
				{
					// A read failure leaves detailString null, so the exception is still built,
					// with only the summary as its message.
					e.printStackTrace();
				}
				finally
				{
					// With no parser, the response's d() is called. With a parser that yielded no
					// details, the parser is closed. When details were parsed, neither step runs.
					if (parser == null)
					{
						response.d();
					}
					else if (details == null)
					{
						parser.close();
					}
				}
			}
			else
			{
				InputStream stream = response.b();
				// A missing body gives an empty detail string, which the isEmpty check below keeps
				// out of the message. Otherwise w13.k copies the whole body into a buffer, which
				// is decoded with the charset from response.c().
				if (stream == null)
				{
					detailString = "";
				}
				else
				{
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					w13.k(stream, buffer, true);
					detailString = buffer.toString(response.c().name());
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// When the detail string is non-empty, v36.a separates it from the summary.
		StringBuilder message = su2.a(response);
		if ((detailString != null) && (!detailString.isEmpty()))
		{
			message.append(v36.a);
			message.append(detailString);
		}
		
		String text = message.toString();
		// The exception is returned, not thrown, so the caller decides whether to throw it.
		return new mn2(text);
	}
	
	
	/**
	 * Batch queueing always passes GoogleJsonErrorContainer as the error type.
	 */
	public final void queue(i40 batch, b73 callback)
	{
		this.queue(batch, GoogleJsonErrorContainer.class, callback);
	}
	
	/**
	 * These overrides only narrow the return type to DriveJsonRequest, so chained calls keep the
	 * subclass type.
	 */
	public DriveJsonRequest set(String fieldName, Object value)
	{
		super.set(fieldName, value);
		return this;
	}
	
	public DriveJsonRequest setDisableGZipContent(boolean disable)
	{
		super.setDisableGZipContent(disable);
		return this;
	}
	
	public DriveJsonRequest setRequestHeaders(ju2 headers)
	{
		super.setRequestHeaders(headers);
		return this;
	}
}
