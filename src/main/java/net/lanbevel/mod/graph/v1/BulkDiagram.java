/*
 * Turns a list of numbers into bar entries. Each input is expressed as a percentage of the largest
 * input rounded up to the next multiple of ten, and the percentage is cut to two decimals.
 * diagramSteps gives the value of each grid step, which the renderer multiplies by the line index.
 * The input list is held by reference, so every call works from the list's current contents.
 */
package net.lanbevel.mod.graph.v1;

import com.google.inject.Inject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Bulk Diagram with the different entries rendered as bulks next to each other.
 * Each input of the list is displayed as one bulk.
 */
public class BulkDiagram {
    private final List<Double> inputs;
    private static final double DIAGRAM_STEPS = 10;

    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * Returns 0 for an empty list; on ties, the first maximum is kept.
     */
    public double highestInput() {
        boolean found = false;
        Double bestYet = null;
        for (Double input : this.inputs) {
            if (!found || input.compareTo(bestYet) > 0) {
                found = true;
                bestYet = input;
            }
        }

        return found ? Optional.of(bestYet).orElse(0D) : 0;
    }

    public List<BulkEntry> entries() {
        List<BulkEntry> bulkEntries = new ArrayList<>();
        for (int index = 0; index < this.inputs.size(); index++) {
            bulkEntries.add(new BulkEntry(this.inputs.get(index), this.inputPercentage(index)));
        }

        return bulkEntries;
    }

    /**
     * Rounds up to a multiple of ten: 37 gives 40, 40 stays 40 and 0.5 gives 10.
     */
    private int roundToNextNumber(double num) {
        return ((int) (Math.ceil((num / 10.0)) * 10.0));
    }

    public double diagramSteps() {
        double highestInput = this.highestInput();
        if(highestInput == 0) return 1;
        return (long) Math.ceil(this.roundToNextNumber(highestInput) / 10.0);
    }

    public double inputPercentage(int inputIndex) {
        Double input = this.inputs.get(inputIndex);
        // Zero returns 0 straight away without reading the maximum.
        if (input == 0D) return 0;

        double highestInput = this.roundToNextNumber(this.highestInput());
        double inputOnOnePercent = highestInput / 100D;

        // With a highest input of 37 and an input of 25, one percent is 0.4 and the result is
        // 62.5; the comma replacement handles locales whose DecimalFormat uses a decimal comma.
        return Double.parseDouble(DECIMAL_FORMAT.format(input / inputOnOnePercent).replace(",", "."));
    }

    @Inject
    public BulkDiagram(List<Double> inputs) {
        this.inputs = inputs;
    }

    public List<Double> getInputs() {
        return inputs;
    }
}
