package android.device;

/**
 * Stand-in for the i6200S scanner SDK's ScanManager, which only that device ships. It lets the
 * app's code run elsewhere; no scans come from it (the device sends its codes as broadcasts).
 */
public class ScanManager {
	private boolean open;

	public boolean openScanner() {
		open = true;
		return true;
	}

	public boolean stopDecode() {
		return open;
	}
}
