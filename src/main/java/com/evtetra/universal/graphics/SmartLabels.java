package com.evtetra.universal.graphics;

import java.util.Random;
import java.util.Vector;

//****************************************************************************
//****************************************************************************
//
// SmartLabels
// 
//

public class SmartLabels
{
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // Random number generator
    // 

    private static final Random RANDOM = new Random();

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // +----------------------------------+------------------.
    // | final                            | values           | 
    // `----------------------------------+------------------'
    // 
    // 
    
    private static final int MAXIMUM_SHUFFLE_COUNT = 5;
    
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // SmartLabels - Constructor
    // 

    private SmartLabels() 
    {
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // optimise - Given Vector
    // 

    public static void optimise( Vector smartLabels )
    {
        // Only labels that overlap another label, with one of the two able to move, are annealed.
        // Fixed labels among them are scored but never moved.
        Vector collidingSmartLabels = new Vector();

        boolean[][] collisionMatrix = buildCollisionMatrix(
            smartLabels,
            collidingSmartLabels
        );

        // Each round anneals, then rebuilds the collision set from the new positions. It stops
        // once nothing collides or after five rounds.
        for ( int shuffleCount = 0; 
              shuffleCount < MAXIMUM_SHUFFLE_COUNT && 
              ! collidingSmartLabels.isEmpty(); 
              shuffleCount++ )
        {
            shuffle( collidingSmartLabels, collisionMatrix );

            collisionMatrix = buildCollisionMatrix(
                smartLabels,
                collidingSmartLabels
            );
        }
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // buildCollisionMatrix - Given Vector and Vector
    // 

    private static boolean[][] buildCollisionMatrix( 
        Vector smartLabels,
        Vector collidingSmartLabels )
    {
        // The list is refilled in place; the caller holds the same Vector across rounds.
        collidingSmartLabels.clear();
        
        for ( int thisLabelIndex = 0;
              thisLabelIndex < smartLabels.size();
              thisLabelIndex++ )
        {
            SmartLabel thisLabel = 
                (SmartLabel) smartLabels.elementAt( thisLabelIndex );

            for ( int thatLabelIndex = thisLabelIndex+1;
                  thatLabelIndex < smartLabels.size();
                  thatLabelIndex++ )
            {
                SmartLabel thatLabel = 
                    (SmartLabel) smartLabels.elementAt(thatLabelIndex);

                // A pair counts only if at least one of the two can move. The fixed member of the
                // pair is added too, so the overlap with it is scored; it never moves.
                if ( ( thisLabel.isShuffleable() ||
                       thatLabel.isShuffleable() ) &&
                     thisLabel.getTextRectangle().intersects(
                         thatLabel.getTextRectangle()
                     ) )
                {
                    if ( ! collidingSmartLabels.contains( thisLabel ) )
                    {
                        collidingSmartLabels.addElement( thisLabel );
                    }
                    if ( ! collidingSmartLabels.contains( thatLabel ) )
                    {
                        collidingSmartLabels.addElement( thatLabel );
                    }
                }
            }
        }

        // Only the upper triangle (this index less than that index) is filled. Readers must index
        // it the same way.
        boolean[][] collisionMatrix = new boolean[
            collidingSmartLabels.size()
        ][collidingSmartLabels.size()];
        for ( int thisLabelIndex = 0;
              thisLabelIndex < collidingSmartLabels.size();
              thisLabelIndex++ )
        {
            SmartLabel thisLabel = 
                (SmartLabel) collidingSmartLabels.elementAt( thisLabelIndex );

            for ( int thatLabelIndex = thisLabelIndex+1;
                  thatLabelIndex < collidingSmartLabels.size();
                  thatLabelIndex++ )
            {
                SmartLabel thatLabel = 
                    (SmartLabel) collidingSmartLabels.elementAt(thatLabelIndex);

                // Every pair with a label that can move is scored, so a move onto a label that
                // did not overlap before costs too.
                collisionMatrix[thisLabelIndex][thatLabelIndex] = 
                    thisLabel.isShuffleable() || thatLabel.isShuffleable();
            }
        }

        return collisionMatrix;
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // shuffle - Given Vector and boolean[][]
    // 

    private static void shuffle( Vector collidingSmartLabels, 
                                 boolean[][] collisionMatrix )
    {
        int currentCost = calculateTotalCost(
            collidingSmartLabels,
            collisionMatrix
        );

        //  Simulated annealing: a random label is moved to a random
        //  position; improvements are always kept, worse placements are
        //  kept with a probability that falls as the temperature cools.

        //  tune the annealer
        double temperature = 100000.0D;

        // A small end temperature makes worse moves almost never accepted late in the run.
        double endTemperature = 4.0D;

        int n = collidingSmartLabels.size();

        // The step count grows with the square of the number of colliding labels. For example, n =
        // 10 gives 500 + 500 + 100 = 1100 loops.
        int loops  = 500 + 50 * n + n * n;

        //  geometric cooling from the start to the end temperature
        double coolingRate = Math.pow(endTemperature/temperature,(1.0D/(double)loops));

        // Callers skip this method when n is 0, which avoids the modulo by zero on the next lines.
        for( int i=1; i<=loops; ++i ) 
        {
            temperature *= coolingRate;

            // shuffle() may choose the same slot again, so a step can leave the cost unchanged.
            int choiceIndex = Math.abs(RANDOM.nextInt() % n);

            SmartLabel choice = 
                (SmartLabel) collidingSmartLabels.elementAt(choiceIndex);

            int oldSelected = choice.getSelected();

            choice.shuffle();

            int trialCost = calculateTotalCost( 
                collidingSmartLabels,
                collisionMatrix
            );
            // Positive means the trial cost is lower, which is an improvement.
            int delta     = currentCost - trialCost;

            if ( delta > 0 ) 
            {
                //  accept the improvement
                currentCost = trialCost;

            }
            else
            {
                //  accept a worse or equal placement with a probability
                //  depending on the temperature

                double m = Math.exp( delta/temperature );

                // delta is at most zero here, so m is at most one. An equal cost gives m = 1 and
                // is always accepted.
                if ( Math.random() < m )
                {
                    currentCost = trialCost;
                }
                else
                {
                    //set the position back to the original value

                    choice.setSelected( oldSelected );

                }
            }
        }
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // calculateTotalCost - Given Vector and boolean[][]
    // 

    private static int calculateTotalCost( 
        Vector collidingSmartLabels,
        boolean[][] collisionMatrix )
    {
        // The cost is the sum of position penalties plus the overlap areas of the pairs marked in
        // the matrix.
        int totalCost = 0;

        for ( int thisLabelIndex = 0;
              thisLabelIndex < collidingSmartLabels.size();
              thisLabelIndex++ )
        {
            SmartLabel thisLabel = 
                (SmartLabel) collidingSmartLabels.elementAt(thisLabelIndex);

            totalCost += thisLabel.getCost();

            for ( int thatLabelIndex = thisLabelIndex+1;
                  thatLabelIndex < collidingSmartLabels.size();
                  thatLabelIndex++ )
            {
                // The matrix indices follow the order of collidingSmartLabels, so it must be the
                // same Vector that built the matrix.
                boolean smartLabelsAreColliding = 
                    collisionMatrix[thisLabelIndex][thatLabelIndex];

                if ( smartLabelsAreColliding )
                {
                    SmartLabel thatLabel = 
                        (SmartLabel) collidingSmartLabels.elementAt(
                            thatLabelIndex
                        );

                    int overlapArea = thisLabel.calculateOverlapArea( thatLabel );

                    if ( overlapArea > 0 )
                    {
                        totalCost += overlapArea;
                    }
                }
            }
        }

        return totalCost;
    }
}

// end of SmartLabels
