package com.sec.print.mobilephotoprint.business.albumcomposition;

public interface IAlbumCompositionCallback {
	/**
	 * PHASE_PREPARE_IMAGES comes with album-wide image counts. PHASE_COMPOSE_PAGE always comes
	 * with 0 for both.
	 */
	public enum Phase {
		PHASE_PREPARE_IMAGES, PHASE_COMPOSE_PAGE
	};

	/**
	 * The composer would use this to report progress within a phase of the
	 * composition. Not necessarily all the calls will be made on the same
	 * thread as the compose* method.
	 * 
	 * @param phase
	 *            The phase into which progress is being reported.
	 * @param progress
	 *            Precentage of progress for the phase.
	 */
	public void reportPageProgress(Phase phase, int totalImages, int currentImage,
					int progress);

	/**
	 * The composer should call this regularly and, if it returns true, it
	 * should finish cleanly. 
	 * 
	 * Not necessarily all the calls will be made on the same thread as the
	 * compose* method.
	 * 
	 * @return true to cancel the album composition task.
	 */
	public boolean isAlbumCancelled();
}
