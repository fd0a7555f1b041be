/*
 * Thread that reads a process's standard output line by line into the list from getLines, logging
 * each non-blank line. isFinished turns true once end of stream is reached. The loop keeps going
 * until setStopRequested(true) is called.
 */
package unnamed;

import com.cx.tools.CXCmdExec;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessOutputWatcher extends Thread
{
	/**
	 * volatile so a stop request made from another thread is seen by the reading loop.
	 */
	volatile boolean stopRequested;

	ArrayList<String> lines;
	Process process;

	// 标记进程是否结束
	AtomicBoolean finished = new AtomicBoolean(false);

	public ProcessOutputWatcher(final Process process)
	{
		this.process = process;
		this.stopRequested = false;
		this.lines = new ArrayList<String>();
	}

	public ArrayList<String> getLines()
	{
		return this.lines;
	}

	public void setStopRequested(final boolean stopRequested)
	{
		this.stopRequested = stopRequested;
	}

	public boolean isFinished()
	{
		return this.finished.get();
	}

	// 处理命令执行结果(获取标准输出)
	@Override
	public void run()
	{
		Scanner s = null;
		try
		{
			// With no process the thread ends at once, and finished stays false.
			if (this.process == null)
			{
				return;
			}

			s = new Scanner((this.process.getInputStream()));

			while (this.process != null && !this.stopRequested)
			{
				// hasNextLine blocks until a line arrives or the stream ends.
				while (s.hasNextLine())
				{
					final String tempStream = s.nextLine();

					// Lines that are empty or only whitespace are skipped, so they are neither
					// logged nor stored.
					if ((tempStream.trim() == null) || (tempStream.trim().equals("")))
					{
						continue;
					}

					CXLog.d(CXCmdExec.getLogTag(), "WatchThread tempStream=" + tempStream);

					this.lines.add(tempStream);
				}
				// This is reached only after hasNextLine returns false, meaning the stream is
				// exhausted.
				this.finished.set(true);
			}
		}
		catch (final Exception ee)
		{
			ee.printStackTrace();
		}
		finally
		{
			if (s != null)
			{
				s.close();
			}
		}
	}
}
