/*
 * Wraps the three cafeteria calls: it builds the request parameter maps for parent-to-student and
 * student-to-student transfers and fetches the balance snapshot. Each result is returned as an
 * Observable passed through applySchedulers from BaseRepository.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.models;

import java.util.HashMap;

import ru.lanvinia.argus.parent_part.models.BaseRepository;

import rx.Observable;

public class TransferRepository extends BaseRepository {

    public Observable<Object> transferParentToStudent(int studentId ,double sum){
        HashMap<String, Object>params = new HashMap<>();
        // Parent transfers send only to and amount, while the student variant also sends from.
        params.put("to" , studentId);
        params.put("amount",sum);
        return api.transferParentToStudent(params).compose(this.<Object>applySchedulers());
    }

    public Observable<Object> transferStudentToStudent(int fromStudentId , int toStudentId , double sum){
        HashMap<String, Object>params = new HashMap<>();
        params.put("from" , fromStudentId);
        params.put("to" ,toStudentId );
        params.put("amount",sum);
        return api.transferStudentToStudent(params).compose(this.<Object>applySchedulers());
    }

    public Observable<CafeteriaBalanceInfo> getBalanceInfo(){
        return api.getCafeteriaBalance(NO_CACHE).compose(this.<CafeteriaBalanceInfo>applySchedulers());
    }

}
