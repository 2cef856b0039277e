/*
 * Runs the plug-in on a simulated server against a local HTTPS service that answers from
 * services.properties. Each test writes that file, restarts the server via start(), issues console
 * commands, and then checks the captured output, the world weather and the YAML files.
 */
package net.qualenex.weather;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.concurrent.*;

import org.bukkit.Bukkit;
import org.junit.*;

import stubs.WebServices;

public class MainTest {
	/**
	 * Collects all standard output, including player messages and the service's metrics printouts;
	 * start() clears it so each call returns only its own run.
	 */
	static ByteArrayOutputStream console = new ByteArrayOutputStream();
	static Path config = Path.of("plugins/Weather/config.yml"), messages = config.resolveSibling("messages.yml");
	static String notice = "An update is available at: https://www.spigotmc.org/resources/25198/";

	@BeforeClass
	public static void services() throws Exception {
		System.setOut(new PrintStream(console, true, "UTF-8"));
		// The service rereads this file on every request, so each start() can change its answers.
		WebServices.main(new String[] { "services.properties" });
		Files.createDirectories(config.getParent());
	}

	@Before
	public void fresh() throws Exception {
		Files.deleteIfExists(config);
		Files.deleteIfExists(messages);
	}

	static String start(String data, String... commands) throws Exception {
		Files.writeString(Path.of("services.properties"), data);
		console.reset();
		Bukkit.start("world", "nether");
		// Async tasks run in turn: this ends after the plug-in's first ones.
		Bukkit.getScheduler().async.submit(() -> {}).get(10, TimeUnit.SECONDS);
		// Each command first runs the main-thread tasks queued by the plug-in's async work.
		for (String command : commands) Bukkit.command(command.split(" "));
		return console.toString("UTF-8");
	}

	@Test
	public void enablingWritesConfigAndMessagesAndKeepsChanges() throws Exception {
		start("");
		String cfg = "# You can use our config generator at https://weather-service.example/config?pl=weather\nweather:\n  countryCode: US\n  zipCode: '1007'\n  worlds:\n  - world\n  - nether\nupdater:\n  checkForUpdates: true\n  notifyOnJoin: true\n";
		String msg = Files.readString(messages);
		assertEquals(cfg, Files.readString(config));
		assertTrue(msg.startsWith("prefix: '&7[&bWeather&7]'"));
		// The second start must leave these edits untouched, which checks that defaults only fill
		// gaps.
		Files.writeString(config, cfg = cfg.replace("1007", "10115"));
		Files.writeString(messages, msg = msg.replace("&b", "&c"));
		start("");
		assertEquals(cfg + msg, Files.readString(config) + Files.readString(messages));
	}

	@Test
	public void listedLoadedWorldsTakeTheServiceWeather() throws Exception {
		// Each case is the served weather, then the expected storm, thunder and duration; e.g.
		// thunder expects world storm=true thunder=true duration=1000000, while the unlisted
		// nether stays clear.
		for (String c : new String[] { "rain true false 1000000", "thunder true true 1000000", "clear false false 1000000", "snow false false 0" }) {
			Files.writeString(config, "weather:\n  worlds: [missing, world]\n");
			start("weather.US.1007=" + c.split(" ")[0], "tick");
			assertEquals(c, c.replaceAll(".* (.*) (.*) (.*)", "[world storm=$1 thunder=$2 duration=$3, nether storm=false thunder=false duration=0]"), Bukkit.getWorlds().toString());
		}
	}

	@Test
	public void updateNoticeGoesToConsoleAndPermittedPlayers() throws Exception {
		// The service answers 1.1 for resource 25198, which differs from the plug-in's 1.0, so the
		// notice prints; only the player holding weather.notifyonupdate gets it, colour-coded.
		String out = start("resource.25198=1.1", "join Alice weather.notifyonupdate", "join Bob");
		assertTrue(out.contains("[Weather] " + notice));
		assertTrue(out.contains("To Alice: §7[§bWeather§7] " + notice));
		assertFalse(out.contains("To Bob"));
		assertFalse(start("resource.25198=1.0", "join Alice weather.notifyonupdate").contains(notice));
	}

	@Test
	public void usageIsReportedAtStart() throws Exception {
		assertTrue(start("").contains("{\"name\":\"QualeNexWeather\",\"version\":\"1.0\"}"));
	}
}
