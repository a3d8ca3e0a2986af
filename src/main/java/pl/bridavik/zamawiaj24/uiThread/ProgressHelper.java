package pl.bridavik.zamawiaj24.uiThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps progress within one step to overall progress; each step takes a share of the total in
 * proportion to its weight.
 */
public class ProgressHelper {

	private final List<Step> steps;
	private final float sumWeight;

	public ProgressHelper(List<Step> steps){
		this.steps = steps;
		float wSum = 0;
		for(Step step : steps){
			// weightIncreasing is the sum of the weights of all earlier steps, which is where this
			// step starts.
			step.weightIncreasing = wSum;
			wSum += step.weight;
				
		}
		this.sumWeight = wSum;
	}
	
	public static class Builder {
		private final List<Step> steps = new ArrayList<>();

		public Builder addStep(Step step){
			steps.add(step);
			return this;
		}
		
		public Builder addStep(float weight, float length){
			return addStep(new Step(weight, length));
		}
		
		public ProgressHelper build(){
			return new ProgressHelper(steps);
		}
	}

	/**
	 * Zwraca postęp całościowy w procentach <b>0 - 100</b> 
	 * @param stepIndex <b>wymagane</b> bieżący krok w naliczaniu postępu
	 * @param progress <b>wymagane</b> postęp bieżącego kroku <i>stepIndex</i> o rozmiarze <i>length</i>
	 * @return postęp całościowy
	 */
	public int calcProgressInt(int stepIndex, float progress){
		// Math.round, so 0.625 gives 63.
		return Math.round(calcProgress(stepIndex, progress) * 100);
	}

	/**
	 * Zwraca postęp całościowy jako ułamek <b>0 - 1</b> 
	 * @param stepIndex <b>wymagane</b> bieżący krok w naliczaniu postępu
	 * @param progress <b>wymagane</b> postęp bieżącego kroku <i>stepIndex</i> o rozmiarze <i>length</i>
	 * @return postęp całościowy
	 */
	public float calcProgress(int stepIndex, float progress){
		if(stepIndex < 0 || stepIndex >= steps.size()){
			throw new RuntimeException("Nieprawidłowy nr kroku");
		}
		
		Step step = steps.get(stepIndex);
		float _progress = progress;
		// Progress past the step length is capped, so the result stays within this step's share.
		if(_progress > step.length){
			_progress = step.length;
		}
		
		// Example: weights 1 and 3, with step 1 at 50 of length 100, give 1/4 + 0.5*3/4 = 0.625.
		return (step.weightIncreasing / sumWeight + (step.calcProgress(_progress) * step.weight / sumWeight));
	}
	
	public void setLenght(int stepIndex, float length){
		steps.get(stepIndex).length = length;
	}
	
	public static class Step {

		/**
		 * waga względem innych kroków
		 */
		float weight, weightIncreasing;
		
		/**
		 * wewnętrza dlugość w celu naliczania postępu
		 */
		float length;
		
		public Step(float weight, float length){
			super();
			this.weight = weight;
			this.length = length;
		}

		public float calcProgress(float progress){
			// A zero length counts as complete, unless the progress is 0.
			if(progress == 0)
				return 0;
			else if(progress == length || length == 0)
				return 1;
			else
				return progress / length;
		}
	}
}
