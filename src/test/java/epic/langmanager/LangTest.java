/*
 * With "lang: es" in config.yml before enabling, the plugin writes messages_es.yml and no English
 * file, and its first reply to joining an unknown arena is the Spanish message.
 */
package epic.langmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import epic.main.ServerTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Job 2: "lang" in config.yml picks the messages file. */
public class LangTest extends ServerTest {

	@Test
	public void langEsWritesAndSpeaksTheSpanishFile() throws Exception {
		start("lang", "es");
		assertTrue(new File(folder, "plugins/AlleNor/messages_es.yml").isFile());
		assertFalse(new File(folder, "plugins/AlleNor/messages_en.yml").exists());
		Player p = join("p", "mm.user", "mm.user.join");
		assertEquals("Esa arena no existe", run(p, "mm join nope").get(0));
		assertNoErrors();
	}
}
