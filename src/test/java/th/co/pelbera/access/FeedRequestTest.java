/*
 * Checks that each feed request turns the served feed files into objects. Each test builds a
 * request with answers::add as its callback, keeps it through held(), starts it, and then calls
 * answer(), which pumps the main looper through Host.until until the callbacks have arrived. The
 * files come from stubs/content. The last test switches to a folder without the feeds and expects
 * every request to still call back, each with an empty list.
 */
package th.co.pelbera.access;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import content.ContentServer;
import th.co.pelbera.app.Host;

@RunWith(RobolectricTestRunner.class)
public class FeedRequestTest {

	/**
	 * Each callback appends its list here, so the answer that arrives nth sits at index n-1;
	 * answer(count) depends on this arrival order.
	 */
	private final List<List<?>> answers = new ArrayList<List<?>>();
	// A caller holds its request until the answer arrives.
	private final List<Object> requests = new ArrayList<Object>();

	/**
	 * This runs before every test, so a test that switched to another folder does not leak it.
	 * serve only changes the root after its first call, so one server runs for the whole JVM.
	 */
	@Before
	public void serve() throws Exception {
		ContentServer.serve("stubs/content");
	}

	/**
	 * Returns its argument, so that a request can be kept and started in one expression.
	 */
	private <T> T held(T request) {
		requests.add(request);
		return request;
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> answer(int count) throws Exception {
		// Waits for exactly count answers. If more arrive in one round the count passes it, and
		// Host.until fails after its 1000 rounds.
		Host.until(() -> answers.size() == count);
		// The unchecked cast trusts the caller's T. A wrong element type fails later, with
		// ClassCastException at the first element used. With several requests in flight this is
		// whichever called back last, not the request started last.
		return (List<T>) answers.get(count - 1);
	}

	@Test
	public void branchListFeedGivesEachBranch() throws Exception {
		held(new ACTLocationListRequest(answers::add)).locationListRequest();
		List<ACTLocation> list = answer(1);
		assertEquals(3, list.size());
		ACTLocation silom = list.get(0);
		assertEquals(1, silom.getId());
		assertEquals("Silom Branch", silom.getName());
		assertEquals("Somchai Dee", silom.getManager());
		assertEquals("http://content.example/images/manager.png", silom.getManagerURL());
		assertEquals("12 Silom Road, Bang Rak, Bangkok", silom.getAddress());
		assertEquals("022345678", silom.getTelephone());
		assertEquals("022345679", silom.getFax());
		// A delta of 0 demands exactly the double parsed from the feed's text.
		assertEquals(13.7278, silom.getLatitude(), 0);
		assertEquals(100.5241, silom.getLongitude(), 0);
		assertEquals(3, list.get(2).getId());
		assertEquals("Phuket Branch", list.get(2).getName());
		assertEquals(98.3923, list.get(2).getLongitude(), 0);
	}

	@Test
	public void promotionsFeedGivesEachPromotionWithItsText() throws Exception {
		held(new PromotionListRequest(answers::add)).promotionListRequest();
		List<Promotion> list = answer(1);
		assertEquals(2, list.size());
		Promotion rainy = list.get(0);
		assertEquals("Rainy Season Sale", rainy.getName());
		assertEquals("2026-06-01", rainy.getDate());
		assertEquals("http://content.example/rainy.pdf", rainy.getPdfURL());
		assertEquals("http://content.example/rainy-thumb.png", rainy.getThumbnailURL());
		assertEquals("http://content.example/rainy.png", rainy.getImageURL());
		assertEquals("Ten percent off all filters.", rainy.getText());
		assertEquals("New Year Offer", list.get(1).getName());
		assertEquals("A free check with every service.", list.get(1).getText());
	}

	@Test
	public void tipsFeedGivesEachLink() throws Exception {
		held(new TipListRequest(answers::add)).tipRequest();
		List<Tip> list = answer(1);
		assertEquals(2, list.size());
		Tip water = list.get(0);
		assertEquals("Saving water", water.getTitle());
		assertEquals("Five small habits", water.getSubtitle());
		assertEquals("2026-03-02", water.getDate());
		assertEquals("http://content.example/water.html", water.getUrl());
		assertEquals("Pump care", list.get(1).getTitle());
	}

	@Test
	public void videosFeedGivesEachVideo() throws Exception {
		held(new VideoListRequest(answers::add)).videoRequest();
		List<Video> list = answer(1);
		assertEquals(2, list.size());
		Video company = list.get(0);
		assertEquals("Our company", company.getTitle());
		assertEquals("Who we are", company.getSubtitle());
		assertEquals("corporate", company.getType());
		assertEquals("http://content.example/company-thumb.png", company.getThumbnailURL());
		assertEquals("abc123XYZ00", company.getYoutubeID());
		assertEquals("def456UVW11", list.get(1).getYoutubeID());
	}

	@Test
	public void feedsTheServerLacksStillCallBackWithEmptyLists() throws Exception {
		// Switched before any request starts. The test relies on this folder holding none of the
		// feed files, so every request gets the server's 404.
		ContentServer.serve("stubs/content/none");
		held(new ACTLocationListRequest(answers::add)).locationListRequest();
		held(new PromotionListRequest(answers::add)).promotionListRequest();
		held(new TipListRequest(answers::add)).tipRequest();
		held(new VideoListRequest(answers::add)).videoRequest();
		// The four answers may come in any order; only their number and emptiness are checked.
		answer(4);
		for (List<?> list : answers) {
			assertEquals(0, list.size());
		}
	}
}
