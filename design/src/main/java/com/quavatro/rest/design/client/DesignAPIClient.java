package com.quavatro.rest.design.client;

import com.quavatro.rest.design.model.AddElementParams;
import com.quavatro.rest.design.model.CloseProjectParams;
import com.quavatro.rest.design.model.ContainsUserPathParams;
import com.quavatro.rest.design.model.CreateProjectParams;
import com.quavatro.rest.design.model.GetChildrenParams;
import com.quavatro.rest.design.model.GetElementsParams;
import com.quavatro.rest.design.model.IsProjectOpenParams;
import com.quavatro.rest.design.model.OpenProjectParams;
import com.quavatro.rest.design.model.RecorderSettings;
import com.quavatro.rest.design.model.RecordingStatus;
import com.quavatro.rest.design.model.SaveAsProjectParams;
import com.quavatro.rest.design.model.SetBaseContainerParams;
import com.quavatro.rest.design.model.SetContainerParams;
import com.quavatro.rest.design.model.SetScreenshotParams;
import com.quavatro.rest.design.model.StartRecordingParams;
import com.quavatro.rest.design.model.StopRecordingParams;
import com.quavatro.rest.design.model.element.Element;
import com.quavatro.rest.error.QuavatroAPIException;
import com.quavatro.rest.runtime.model.Status;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.List;

/**
 * This API allows to automate the process of designing functional automation test.
 */
public interface DesignAPIClient {
	/**
	 * Start the recording.
	 * 
	 * @param params
	 *            The {@link StartRecordingParams}.
	 */
	void startRecording(StartRecordingParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Stop the recording.
	 * 
	 * @param params
	 *            The {@link StopRecordingParams}
	 */
	void stopRecording(StopRecordingParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Set the container of the next element
	 * 
	 * @param params
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void setContainer(SetContainerParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Captures a screenshot.
	 * 
	 * @param params
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void setScreenshot(SetScreenshotParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Pause the current recording session.
	 * 
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void pauseRecording()
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Resume the current recording session.
	 * 
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void resumeRecording()
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Set the default base container.
	 * 
	 * @param params
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void setBaseContainer(SetBaseContainerParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;
	
	/**
	 * Get the settings of the recorder.
	 */
	RecorderSettings getRecorderSettings()
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;
	
	/**
	 * Get the status of a recording session.<br>
	 * Deprecated. Use {@link DesignAPIClient#getStatus()} instead.
	 * 
	 * @return
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	@Deprecated
	RecordingStatus getRecordingStatus()
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;
	
	/**
	 * Get the status of a recording session.<br>
	 * 
	 * @return
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	Status getStatus()
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;
	
	/**
	 * Check if the specified user path exists.
	 * 
	 * @param params
	 * @return
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	boolean containsUserPath(ContainsUserPathParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;
	
	/**
	 * Check if a project is opened.
	 * 
	 * @param params
	 * @return
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	boolean isProjectOpen(IsProjectOpenParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Create a new project in the NeoLoad design.
	 * 
	 * @param params
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void createProject(CreateProjectParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Open an nlp project.
	 * 
	 * @param params
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void openProject(OpenProjectParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Save the opened project.
	 * 
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void saveProject()
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Save as the project.
	 * 
	 * @param params
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void saveAsProject(SaveAsProjectParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Close the opened project.
	 * 
	 * @param params
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void closeProject(CloseProjectParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;
	
	/**
	 * Stops NeoLoad designer process.
	 * 
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	void exit()
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Get the list of {@link Element} in the design project.
	 * 
	 * @param params
	 * @return
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	List<Element> getElements(GetElementsParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;
	
	/**
	 * Add an {@link Element} to the design project.
	 * @param params
	 * @return
	 * @throws GeneralSecurityException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws QuavatroAPIException
	 */
	Element addElement(AddElementParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * UserPathBuilder relies on the order of this list. It pairs the list's entries by position
	 * with its placeholder nodes, so the element at index i is treated as the i-th local child.
	 * Entries beyond the local child count are ignored.
	 */
	List<Element> getChildren(GetChildrenParams params)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;
}
