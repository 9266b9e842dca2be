package com.obvivik.tuneup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskKillerTest {
	private static final String PS =
			"USER           PID  PPID     VSZ    RSS WCHAN            ADDR S NAME\n"
			+ "root             1     0   64276   2680 SyS_epoll_wait      0 S init\n"
			+ "u0_a71        4321   612 1513124  72112 SyS_epoll_wait      0 S com.example.news\n"
			+ "u0_a64        4400   612 1490332  61224 SyS_epoll_wait      0 S com.example.mail\n"
			+ "u0_a64        4410   612 1401228  40016 SyS_epoll_wait      0 S com.example.mail:sync\n"
			+ "system         980   612 1650200  99120 SyS_epoll_wait      0 S system_server\n"
			+ "u0_a88        5120   612 1388100  52002 SyS_epoll_wait      0 S com.obvivik\n"
			+ "u0_a90        5200   612\n";

	@Test
	public void theAppProcessesOfPsAreListedAndClosedByPackage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ProcessMonitor monitor = new ProcessMonitor(app);

		List<ProcessMonitor.ProcessStats> processes = monitor.read(fed(new ProcessReader()));

		List<String> names = new ArrayList<String>();
		for (ProcessMonitor.ProcessStats stats : processes) {
			names.add(stats.name + "/" + stats.pid);
		}
		assertEquals(List.of("com.example.mail/4400", "com.example.mail:sync/4410", "com.example.news/4321"), names);

		assertEquals(3, monitor.closeAll(processes));
		assertEquals("com.example.news", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
	}

	/** Replaces what ps printed with the output above. */
	private static ProcessReader fed(ProcessReader reader) throws Exception {
		Field output = ProcessReader.class.getDeclaredField("reader");
		output.setAccessible(true);
		output.set(reader, new BufferedReader(new StringReader(PS)));
		return reader;
	}
}
