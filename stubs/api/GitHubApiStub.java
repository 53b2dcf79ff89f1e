package api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;

/**
 * Stand-in for the GitHub API, which can't be reached here: an HTTPS server on 127.0.0.1:443 that answers the
 * app's repository search and contributors calls from a data file in GitHub's own shapes, and any avatar with a
 * small plain PNG. stubs/hosts points api.github.com and the avatar host at it; its key is the trust store
 * (target/stub.jks, made by prepare-android.sh). The data file, stubs/github-sample.json or the one that the Maven
 * property github.data names, holds {"items": [repositories], "contributors": {"owner/name": [contributors]}}. Its
 * dates are replayed as if its newest repository had been created today, so the sample works on any date.
 */
public class GitHubApiStub extends NanoHTTPD {
	private static GitHubApiStub running;
	private final List<JsonObject> repositories = new ArrayList<JsonObject>();
	private final JsonObject contributors;
	private final byte[] avatar;

	private GitHubApiStub(JsonObject data) throws IOException {
		super("127.0.0.1", 443);
		contributors = data.getAsJsonObject("contributors");
		Instant newest = Instant.EPOCH;
		for (JsonElement item : data.getAsJsonArray("items")) {
			repositories.add(item.getAsJsonObject());
			Instant created = Instant.parse(item.getAsJsonObject().get("created_at").getAsString());
			newest = created.isAfter(newest) ? created : newest;
		}
		long shift = ChronoUnit.DAYS.between(LocalDate.ofInstant(newest, ZoneOffset.UTC), LocalDate.now(ZoneOffset.UTC));
		for (JsonObject repo : repositories) {
			Instant created = Instant.parse(repo.get("created_at").getAsString());
			repo.addProperty("created_at", created.plus(shift, ChronoUnit.DAYS).toString());
		}
		BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		avatar = png.toByteArray();
	}

	/** Starts the stand-in once, with the key and password of the trust store that the JVM is given. */
	public static synchronized void startOnce() throws Exception {
		if (running != null) {
			return;
		}
		String dataFile = System.getProperty("github.data");
		GitHubApiStub stub = new GitHubApiStub(JsonParser.parseReader(new FileReader(dataFile)).getAsJsonObject());
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password);
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		stub.makeSecure(makeSSLSocketFactory(keyStore, keys), null);
		stub.start(SOCKET_READ_TIMEOUT, true);
		running = stub;
	}

	@Override
	public Response serve(IHTTPSession session) {
		Map<String, String> params = session.getParms();
		String[] path = session.getUri().split("/");
		if (session.getHeaders().get("host").startsWith("avatars.")) {
			return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(avatar), avatar.length);
		}
		if (session.getUri().equals("/search/repositories")) {
			String after = params.get("q").replaceFirst(".*created:>(\\S+).*", "$1");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject repo : repositories) {
				if (repo.get("created_at").getAsString().substring(0, 10).compareTo(after) > 0) {
					found.add(repo);
				}
			}
			Comparator<JsonObject> byStars = Comparator.comparingLong(repo -> repo.get("stargazers_count").getAsLong());
			found.sort("asc".equals(params.get("order")) ? byStars : byStars.reversed());
			JsonObject result = new JsonObject();
			result.addProperty("total_count", found.size());
			result.add("items", page(found, params));
			return json(Response.Status.OK, result);
		}
		if (path.length == 5 && path[1].equals("repos") && path[4].equals("contributors")
				&& contributors.has(path[2] + "/" + path[3])) {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement contributor : contributors.getAsJsonArray(path[2] + "/" + path[3])) {
				found.add(contributor.getAsJsonObject());
			}
			found.sort(Comparator.comparingLong((JsonObject c) -> c.get("contributions").getAsLong()).reversed());
			return json(Response.Status.OK, page(found, params));
		}
		JsonObject notFound = new JsonObject();
		notFound.addProperty("message", "Not Found");
		return json(Response.Status.NOT_FOUND, notFound);
	}

	private static JsonArray page(List<JsonObject> found, Map<String, String> params) {
		int perPage = Integer.parseInt(params.getOrDefault("per_page", "30"));
		int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * perPage;
		JsonArray page = new JsonArray();
		for (int i = from; i < Math.min(from + perPage, found.size()); i++) {
			page.add(found.get(i));
		}
		return page;
	}

	private static Response json(Response.Status status, JsonElement body) {
		return newFixedLengthResponse(status, "application/json; charset=utf-8", new Gson().toJson(body));
	}
}
