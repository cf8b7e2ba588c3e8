package org.ti.clockTreeTool.model;

/**
 * Hardware-controlled multiple-divide-factor divider with a fixed output frequency (type 7,
 * subtype 3). From its factor list it uses the factor that brings the input frequency nearest to
 * the fixed output frequency.
 */
public class Block_Divider_MDF_HC_FOF
        extends Block_Divider_MDF {
    // in Hz; the parser passes -2 when the model gives none
    private int fixedOutputFrequency;

    public Block_Divider_MDF_HC_FOF(String _name) {
        super(_name, FOF_HC_MDF_DIVIDER_subtype);
        this.fixedOutputFrequency = -2;
    }

    public void setFixedOutputFrequency(int _frequency) {
        this.fixedOutputFrequency = _frequency;
    }

    /**
     * Without a fixed frequency above 0, a factor list or a running input clock, the current
     * factor is kept. On a tie the earlier factor in the list wins.
     */
    public void update() {
        if ((this.fixedOutputFrequency > 0) && (this.divideFactors != null) && (this.clkInputs.size() > 0)) {
            Signal_Clock input = (Signal_Clock) this.clkInputs.get(0);
            if ((input != null) && (input.getFrequency() > 0)) {
                int bestPos = -1;
                double bestDistance = 0;
                for (int i = 0; i < this.divideFactors.length; i++) {
                    double outputFrequency = getDividedFrequency(input.getFrequency(), this.divideFactors[i]);
                    if (outputFrequency > -1) {
                        double distance = Math.abs(outputFrequency - this.fixedOutputFrequency);
                        if ((bestPos == -1) || (distance < bestDistance)) {
                            bestPos = i;
                            bestDistance = distance;
                        }
                    }
                }
                selectDivideFactor(bestPos);
            }
        }
        super.update();
    }

    /**
     * Same factor ranges as Block_Divider.update: 1..9998 divide by the integer, above 9999 by
     * tenths. Any other factor gives -1.
     */
    private double getDividedFrequency(long _frequency, int _factor) {
        if ((_factor > 0) && (_factor < 9999)) {
            return (double) (_frequency / _factor);
        } else if (_factor > 9999) {
            return _frequency / ((_factor - 9999) / 10.0);
        }
        return -1;
    }
}
