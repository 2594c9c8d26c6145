/*
 * Tests makeBulletinXml. It reads t_ticket_bulletin and writes gzip-compressed XML to the given
 * path plus ".gz", leaving no plain file at the path itself. Lines with work_status 0 are left
 * out. Games appear in game-id order, each with its lines in line-number order, although the seed
 * inserts them out of order. TemporaryFolder gives each test its own directory.
 */
package com.dravafen.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.GZIPInputStream;

import javax.annotation.Resource;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dravafen.ServiceTestBase;
import com.dravafen.service.notice.ITicketBulletinService;

public class TicketBulletinServiceTest extends ServiceTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Resource
	private ITicketBulletinService ticketBulletinService;

	@Before
	public void seed() {
		metaJdbcTemplate.update("delete from t_ticket_bulletin where game_id in (9901, 9902)");
		metaJdbcTemplate.update("insert into t_ticket_bulletin (game_id, line_no, bulletin_len, bulletin, work_status) values "
				+ "(9902, 2, 6, 'second', 1), (9901, 1, 3, 'one', 1), (9902, 1, 5, 'first', 1), (9901, 2, 3, 'off', 0)");
	}

	@Test
	public void makeBulletinXmlWritesWorkingLinesByGame() throws Exception {
		String path = new File(folder.getRoot(), "bulletin.xml").getPath();
		assertEquals(0, ticketBulletinService.makeBulletinXml(path));
		assertFalse(new File(path).exists());
		String xml;
		try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(path + ".gz"))) {
			xml = IOUtils.toString(in, "UTF-8");
		}
		assertTrue(xml, xml.contains("<game id=\"9901\"><line no=\"1\"><bulletin_len>3</bulletin_len><bulletin>one</bulletin></line></game>"
				+ "<game id=\"9902\"><line no=\"1\"><bulletin_len>5</bulletin_len><bulletin>first</bulletin></line>"
				+ "<line no=\"2\"><bulletin_len>6</bulletin_len><bulletin>second</bulletin></line></game>"));
	}

	@Test
	public void unwritablePathFails() {
		// The parent directory "none" does not exist, so the write fails and the service returns
		// -2.
		assertEquals(-2, ticketBulletinService.makeBulletinXml(new File(folder.getRoot(), "none/bulletin.xml").getPath()));
	}
}
