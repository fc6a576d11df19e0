/*
 * Checks the static helpers of MxHtmlUtil: HTML, JavaScript and URL escaping, query-string
 * building, and the script and style snippets written into pages. It also checks browser and
 * request tests, deletion of session cookies across parent domains, and the per-session MxToken.
 * That token is added to URLs and forms and later compared with a request parameter. Every
 * writer-based check goes through the shared m_sw and reads it back with written().
 */
package com.hp.mx.html.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Page helpers and URL tokens. */
public class MxHtmlUtilTest
{
	/**
	 * written() empties the buffer after reading it, so each check sees only what the latest call
	 * wrote.
	 */
	private StringWriter m_sw = new StringWriter();

	private String written()
	{
		String sz = m_sw.toString();
		m_sw.getBuffer().setLength(0);
		return sz;
	}

	@Test
	public void escaping()
	{
		// Of two spaces, the first stays a plain space and the second becomes &nbsp;. Each of < >
		// & ' " and the backslash becomes a numeric entity. A newline becomes <br> unless the
		// second argument is false.
		assertEquals("a &nbsp;b&#60;i&#62;&#38;&#39;&#34;&#92;", MxHtmlUtil.encodeHtmlEntities("a  b<i>&'\"\\"));
		assertEquals("1<br>2", MxHtmlUtil.encodeHtmlEntities("1\n2"));
		assertEquals("1\n2", MxHtmlUtil.encodeHtmlEntities("1\n2", false));
		assertEquals("", MxHtmlUtil.encodeHtmlEntities(null));

		// Non-ASCII and markup-sensitive characters become two-digit \x escapes of their code, for
		// example ê as \xea and the apostrophe as \x27. Plain letters pass through unchanged.
		assertEquals("p\\xea\\x27\\x3cb\\x3e\\x0a\\x22\\x5c", MxHtmlUtil.encodeJScriptEntities("p\u00ea'<b>\n\"\\"));
		assertEquals("dflt", MxHtmlUtil.encodeJScriptEntities(null, "dflt"));
		assertEquals("", MxHtmlUtil.encodeJScriptSafeEntities(null));
		assertEquals("a\\u002520b", MxHtmlUtil.encodeUrlEscapes("a%20b"));

		// A ? starts the query when the URL has none, and & joins an existing one. A null
		// parameter returns the URL unchanged.
		assertEquals("/p?a=1", MxHtmlUtil.addUrlParam("/p", "a=1"));
		assertEquals("/p?x=0&a=1", MxHtmlUtil.addUrlParam("/p?x=0", "a=1"));
		assertEquals("/p", MxHtmlUtil.addUrlParam("/p", null));
	}

	@Test
	public void scriptAndStyleIncludes() throws IOException
	{
		// The include is guarded by a check for a function the script defines, so the file is
		// written in only when that function is missing. The tag is split as '<' + 'script' so the
		// browser does not read it as markup inside the enclosing script element.
		MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxTable, true, m_sw);
		assertEquals("<script>\nif (typeof(MxTableGetWidth) == 'undefined') {\n"
			+ "document.writeln('<' + 'script src=\"/mxhtml/js/MxTable.jsp\" language=\"JavaScript\" type=\"text/javascript\">');\n"
			+ "document.writeln('<' + '/script>');\n}\n</script>\n", written());
		// A path that is not one of the known script constants writes nothing.
		MxHtmlUtil.dumpLinkToScript("/unknown.js", true, m_sw);
		assertEquals("", written());
		MxHtmlUtil.dumpLinkToStyle("/a.css", "print", m_sw);
		assertEquals("<script>MxBrowserCssAdd('/a.css', 'print')</script>\n", written());

		// The head-begin snippet registers the default stylesheet for all media and the aural one
		// for aural media through MxBrowserCssAdd. The head-end snippet loads global.js and calls
		// globalManagerCreate.
		MxHtmlUtil.dumpHeadBegin(m_sw);
		String sz = written();
		assertTrue(sz.contains("typeof(MxBrowserIsGecko)"));
		assertTrue(sz.contains("MxBrowserCssAdd('/mxhtml/css/default.css', null)"));
		assertTrue(sz.contains("MxBrowserCssAdd('/mxhtml/css/aural.css', 'aural')"));
		MxHtmlUtil.dumpHeadEnd(m_sw);
		sz = written();
		assertTrue(sz.contains("/mxhtml/js/global.js"));
		assertTrue(sz.contains("globalManagerCreate();"));
		MxHtmlUtil.dumpBodyEnd(m_sw);
		assertTrue(written().contains("reconcileEventHandlers();"));
		MxHtmlUtil.dumpDocType(m_sw);
		assertTrue(written().contains("HTML 4.01 Transitional"));
		MxHtmlUtil.dumpDocTypeFrames(m_sw);
		assertTrue(written().contains("HTML 4.01 Frameset"));
		// The dispose snippet first includes its script under the same guard pattern, then calls
		// MxIframeDispose.
		MxHtmlUtil.dumpIframeDispose(m_sw);
		sz = written();
		assertTrue(sz.startsWith("<script>\nif (typeof(MxIframeLoad) == 'undefined') {"));
		assertTrue(sz.endsWith("<script type='text/javascript' language='JavaScript'>\n  MxIframeDispose();\n</script>\n"));
	}

	@Test
	public void requestHelpers() throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpServletResponse response = new MockHttpServletResponse();
		// jspInit sets the UTF-8 content type and no-store on the response, and the matching
		// character encoding on the request.
		MxHtmlUtil.jspInit(request, response);
		assertEquals("text/html; charset=utf-8", response.getHeader("content-type"));
		assertEquals("no-store", response.getHeader("cache-control"));
		assertEquals("utf-8", request.getCharacterEncoding());

		// The user-agent header decides three answers. For the agent isBrowserIe accepts, resizing
		// is not done on the body and blank frames get a javascript: source; for the other agent
		// about:blank is used.
		request.addHeader("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
		assertTrue(MxHtmlUtil.isBrowserIe(request));
		assertFalse(MxHtmlUtil.isResizeOnBody(request));
		assertEquals("javascript:document.writeln();document.close()", MxHtmlUtil.getBlankSrc(request));
		MockHttpServletRequest gecko = new MockHttpServletRequest();
		gecko.addHeader("user-agent", "Mozilla/5.0 Gecko/20100101 Firefox/115.0");
		assertFalse(MxHtmlUtil.isBrowserIe(gecko));
		assertTrue(MxHtmlUtil.isResizeOnBody(gecko));
		assertEquals("about:blank", MxHtmlUtil.getBlankSrc(gecko));

		// An address needs four dot-separated numeric parts: three parts fail, and four
		// non-numeric parts fail too.
		assertTrue(MxHtmlUtil.isIpAddr("10.0.0.1"));
		assertFalse(MxHtmlUtil.isIpAddr("10.0.0"));
		assertFalse(MxHtmlUtil.isIpAddr("www.a.b.c"));
		assertTrue(MxHtmlUtil.isSpecialTarget("_top"));
		assertFalse(MxHtmlUtil.isSpecialTarget("main"));

		// The default is returned both when the key is missing and when the locale is null.
		assertEquals("Select All", MxHtmlUtil.getResourceString(Locale.ENGLISH, "select-all", "x"));
		assertEquals("x", MxHtmlUtil.getResourceString(Locale.ENGLISH, "no-such-key", "x"));
		assertEquals("x", MxHtmlUtil.getResourceString(null, "select-all", "x"));
	}

	@Test
	public void unfixSessionIdDeletesCookiesForEachParentDomain()
	{
		// The parent domains of host.dept.example.com are .dept.example.com and .example.com. Each
		// gets four JSESSIONID cookies with paths root, default, /b and /a, giving eight. A max
		// age of 0 tells the browser to delete each one.
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setServerName("host.dept.example.com");
		MockHttpServletResponse response = new MockHttpServletResponse();
		MxHtmlUtil.unfixSessionId(request, response, 1, "/a,/b");
		Cookie[] cookies = response.getCookies();
		// dept.example.com and example.com: root, default, /b, /a each
		assertEquals(8, cookies.length);
		assertEquals(".dept.example.com", cookies[0].getDomain());
		assertEquals("/", cookies[0].getPath());
		assertEquals("/b", cookies[2].getPath());
		assertEquals(".example.com", cookies[4].getDomain());
		for (int i = 0; i < cookies.length; i++)
		{
			assertEquals(MxHtmlUtil.JSESSIONID, cookies[i].getName());
			assertEquals(0, cookies[i].getMaxAge());
		}

		// A dotted-quad server name produces no cookies at all.
		request.setServerName("192.168.1.20");
		response = new MockHttpServletResponse();
		MxHtmlUtil.unfixSessionId(request, response, 1, "/a");
		assertEquals(0, response.getCookies().length);
	}

	@Test
	public void urlTokens() throws IOException
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Without a session, no token is produced.
		assertNull(MxHtmlUtil.getUrlToken(request));

		MockHttpSession session = new MockHttpSession();
		request.setSession(session);
		// The first call creates the token, and later calls on the same session return it
		// unchanged.
		String szToken = MxHtmlUtil.getUrlToken(request);
		assertNotNull(szToken);
		assertEquals(szToken, MxHtmlUtil.getUrlToken(request));
		assertEquals("MxToken=" + szToken, MxHtmlUtil.getFullUrlToken(request));
		// The token is joined with ? or &, following the same rule as addUrlParam.
		assertEquals("/p?MxToken=" + szToken, MxHtmlUtil.addUrlToken("/p", request));
		assertEquals("/p?a=1&MxToken=" + szToken, MxHtmlUtil.addUrlToken("/p?a=1", request));

		MxHtmlUtil.addFormToken(m_sw, request);
		assertEquals("<input type='hidden' name='MxToken' value='" + szToken + "'>\n", written());
		MxHtmlUtil.addFormTokenScript("form1", m_sw, request);
		String sz = written();
		// The pattern requires one generated variable name, X followed by digits, reused through
		// the backreference for the new input, its value and the appendChild call.
		assertTrue(sz.matches("(?s)var (X\\d+) = form1\\.ownerDocument\\.createElement\\('input'\\);\n.*\\1\\.value = '" + szToken + "';\nform1\\.appendChild\\(\\1\\);\n"));

		// no token, wrong token, right token, then no session
		MockHttpServletRequest check = new MockHttpServletRequest();
		// This request shares the session that holds the token, so only the exact stored value in
		// its MxToken parameter passes; the right value without a session is refused.
		check.setSession(session);
		assertFalse(MxHtmlUtil.checkUrlToken(check));
		check.setParameter("MxToken", szToken + "0");
		assertFalse(MxHtmlUtil.checkUrlToken(check));
		check.setParameter("MxToken", szToken);
		assertTrue(MxHtmlUtil.checkUrlToken(check));
		MockHttpServletRequest noSession = new MockHttpServletRequest();
		noSession.setParameter("MxToken", szToken);
		assertFalse(MxHtmlUtil.checkUrlToken(noSession));
	}
}
