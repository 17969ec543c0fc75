/*
 * Pairwise bounding-volume checks run each frame between the player's missiles, enemy missiles and
 * ships, towers and cities. A hit destroys both objects, or only the target when the player's
 * blast is the cause, and player hits queue score through Player.addScore, scaled by
 * Stages.StageMultiplier. Nothing is removed from any list here. The objects are only marked
 * destroyed.
 */
package talnonex.studios.cityblitz;

import talnonex.studios.cityblitz.models.cities.City;
import talnonex.studios.cityblitz.models.missiles.Cluster;
import talnonex.studios.cityblitz.models.missiles.Missile;
import talnonex.studios.cityblitz.models.ship.Ship;
import talnonex.studios.cityblitz.models.towers.Tower;

public abstract class Collisions {
	/**
	 * Only player missiles of type MISSILE_CLUSTER are tested. They are cast to Cluster and count
	 * only while their ExplosionRadius is non-null, so an unexploded shot hits nothing. An enemy
	 * missile of type MISSILE_NONE scores 15 and a MISSILE_BALLISTIC scores 25; other types are
	 * destroyed with no score. With a multiplier of 3, a MISSILE_NONE kill queues 45 points
	 * drained at 6 per update.
	 */
	public static void checkForCollisions(Player player, Enemy enemy) {		
		Tower[] Towers = player.Towers;				
		for (int i = 0; i < Towers.length; i++) {
			for (int j = 0; j < Towers[i].getMissiles().size(); j++) {
				Missile playerMissile = Towers[i].getMissiles().get(j);
				
				for (int k = 0; k < enemy.EnemyMissiles.size(); k++) {					
					Missile enemyMissile = enemy.EnemyMissiles.get(k);
					
					switch(playerMissile.MissileType) {
						case Missile.MISSILE_CLUSTER:
							if (((Cluster) playerMissile).ExplosionRadius != null) {
								if (enemyMissile.isAlive()) {
									if (enemyMissile.BoundingVolume.intersect(((Cluster) playerMissile).ExplosionRadius)) {
										//Collision!!	
										enemyMissile.destroy();
										switch(enemyMissile.MissileType) {
											case Missile.MISSILE_NONE:
												player.addScore(15L * Stages.StageMultiplier, 2L * Stages.StageMultiplier);
												break;
											case Missile.MISSILE_BALLISTIC:
												player.addScore(25L * Stages.StageMultiplier, 2L * Stages.StageMultiplier);
												break;
										}
									}
								}
							}
							break;
					}	
				}
				
				for (int k = 0; k < enemy.EnemyShips.size(); k++) {					
					Ship enemyShip = enemy.EnemyShips.get(k);					
					switch(playerMissile.MissileType) {
						case Missile.MISSILE_CLUSTER:
							if (((Cluster) playerMissile).ExplosionRadius != null) {
								if (enemyShip.isAlive()) {
									if (enemyShip.BoundingVolume.intersect(((Cluster) playerMissile).ExplosionRadius)) {
										//Collision!!	
										enemyShip.destroy();									
										// A ship is worth ten times a ballistic missile: 250 points,
										// drained at 10 per update, before the multiplier.
										player.addScore(250L * Stages.StageMultiplier, 10L * Stages.StageMultiplier);
									}
								}
							}
							break;
					}	
				}
			}
		}				
	}
	
	/**
	 * Every live tower is tested against every enemy missile. Only the tower's liveness is checked
	 * before the intersection test.
	 */
	public static void checkForCollisions(Tower[] towers, Enemy enemy) {		
		for (int i = 0; i < towers.length; i++) {			
			for (int j = 0; j < enemy.EnemyMissiles.size(); j++) {
				Missile enemyMissile = enemy.EnemyMissiles.get(j);
				if (towers[i].isAlive()) {					
					if (towers[i].BoundingVolume.intersect(enemyMissile.BoundingVolume)) {
						//Collision!
						towers[i].destroy();
						enemyMissile.destroy();
					}
				}
			}
		}
	}
	
	/**
	 * Works the same way as the tower check. A live city whose volume meets an enemy missile's
	 * volume is destroyed together with that missile.
	 */
	public static void checkForCollisions(City[] cities, Enemy enemy) {
		for (int i = 0; i < cities.length; i++) {						
			for (int j = 0; j < enemy.EnemyMissiles.size(); j++) {
				Missile enemyMissile = enemy.EnemyMissiles.get(j);
				if (cities[i].isAlive()) {									
					if (cities[i].BoundingVolume.intersect(enemyMissile.BoundingVolume)) {
						//Collision!
						cities[i].destroy();
						enemyMissile.destroy();
					}
				}
			}
		}
	}
}
