/*
 * Predicts the next packages from a launch history with an n-gram model. It counts which package
 * followed each run of order packages, turns those counts into smoothed probabilities, and keeps
 * the top four.
 */
package angel.gabaldon.launcherbw

import kotlin.collections.HashMap

fun getPredictions(chainPackages: List<String>, order: Int = 2, smoothing: Double = 0.01): List<Pair<String, Double>> {
    val nGramCounts = HashMap<List<String>, HashMap<String, Double>>()

    // With 5 packages and order 2, i runs from 0 to 2, giving contexts at positions 0–1, 1–2 and
    // 2–3; the final run has no successor.
    for (i in 0 until chainPackages.size - order) {
        val context = chainPackages.subList(i, i + order)
        val nextPackage = chainPackages[i + order]
        nGramCounts.getOrPut(context) { HashMap() }[nextPackage] =
            nGramCounts[context]?.getOrDefault(nextPackage, 0.0)?.plus(1) ?: 1.0
    }

    // Apply additive smoothing
    nGramCounts.forEach { (_, packageCounts) ->
        val totalCount = packageCounts.values.sum()
        val vocabularySize = packageCounts.size
        // Counts of 2 and 1 under one context give 2.01/3.02≈0.666 and 1.01/3.02≈0.334; the
        // vocabulary is only that context's own successors.
        packageCounts.forEach { (packageName, count) ->
            packageCounts[packageName] = (count + smoothing) / (totalCount + smoothing * vocabularySize)
        }
    }

    // Only contexts whose last package is the latest launch keep their probability; the rest
    // become ("", -1.0) and sort to the bottom.
    return nGramCounts.flatMap { (context, probabilities) ->
        probabilities.map { (nextPackage, probability) ->
            if (context.last() == chainPackages.last()) Pair(nextPackage, probability)
            else Pair("", -1.0)
        }
    }.sortedByDescending { it.second } // Sort by probability (highest first)
       .take(4)
}
