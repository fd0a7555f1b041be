/*
 * Runs one of two ClientActivation jobs, chosen by the action byte fixed at construction. Action 1
 * calls httpActivate and then clears the flag through setAction(false). Action 2 reports survival
 * and then clears the flag through setReportSurvive(false). Any other value does nothing.
 */
package unnamed;

import com.cx.tools.activation.ClientActivation;

public class ActivationRunnable implements Runnable
{
	final ClientActivation activation;
	private byte action;

	public ActivationRunnable(final ClientActivation activation, final byte action)
	{
		this.activation = activation;
		this.action = action;
	}

	@Override
	public void run()
	{
		// 1: activation request, 2: survival report
		switch (this.action)
		{
			case 1:
				this.activation.httpActivate();
				ClientActivation.setAction(this.activation, false);
				break;
			case 2:
				ClientActivation.reportSurvivalOf(this.activation);
				ClientActivation.setReportSurvive(this.activation, false);
				break;
			default:
				break;
		}
	}
}
